package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class ImageTextConstraintBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final AppCompatImageView image;

  /**
   * The root view itself.
   */
  public final ConstraintLayout layout;

  public final AppCompatTextView text;

  private ImageTextConstraintBinding(ConstraintLayout root,
      AppCompatImageView view, ConstraintLayout view2,
      AppCompatTextView view3) {
    this.root = root;
    this.image = view;
    this.layout = view2;
    this.text = view3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root cast sits between the lookups. A missing image is reported before a wrong root type,
   * and a wrong root type is reported before a missing text view.
   */
  public static ImageTextConstraintBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Frame_Imageview;
      AppCompatImageView view = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      ConstraintLayout view2 = (ConstraintLayout) rootView;

      id = R.id.Item_Text_Text1;
      AppCompatTextView view3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // view2 fills both root and layout, so they are the same object.
      return new ImageTextConstraintBinding(view2, view, view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
