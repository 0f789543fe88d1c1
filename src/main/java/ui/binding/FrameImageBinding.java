package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.R;

public final class FrameImageBinding implements ViewBinding {

  private final FrameLayout root;

  public final AppCompatImageView image;

  /**
   * The root view itself.
   */
  public final FrameLayout container;

  public final FrameLayout frame;

  private FrameImageBinding(FrameLayout root, AppCompatImageView view,
      FrameLayout view2, FrameLayout view3) {
    this.root = root;
    this.image = view;
    this.container = view2;
    this.frame = view3;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Root and container are the same FrameLayout, while frame is a separate FrameLayout looked up
   * by Frame_Frame_Two. The root cast comes after the image lookup and before the frame lookup.
   */
  public static FrameImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Frame_Imageview;
      AppCompatImageView view = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      FrameLayout view2 = (FrameLayout) rootView;

      id = R.id.Frame_Frame_Two;
      FrameLayout view3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new FrameImageBinding(view2, view, view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
