package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.R;

public final class TextImageFrameBinding implements ViewBinding {

  private final FrameLayout root;

  /**
   * The root view itself.
   */
  public final FrameLayout frame;

  public final AppCompatImageView image;

  public final AppCompatTextView text;

  private TextImageFrameBinding(FrameLayout root, FrameLayout view,
      AppCompatImageView view2, AppCompatTextView view3) {
    this.root = root;
    this.frame = view;
    this.image = view2;
    this.text = view3;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static TextImageFrameBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run text first, then image, the reverse of the constructor's order. When both are
      // missing, Frame_Text is the id reported. Local names follow constructor positions, not
      // lookup order.
      id = R.id.Frame_Text;
      AppCompatTextView view3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.Frame_Imageview;
      AppCompatImageView view2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Cast last, so either missing view is reported before a wrong root type.
      FrameLayout view = (FrameLayout) rootView;

      return new TextImageFrameBinding(view, view, view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
