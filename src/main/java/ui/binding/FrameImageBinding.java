/*
 * Binds a FrameLayout root that holds an image view and a second FrameLayout found by id. bind
 * finds the image, casts the root, then finds the inner frame. The root is stored both as the
 * private root and as the public container field.
 */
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

  /**
   * Unlike container, this is a child found by id, not the root itself.
   */
  public final FrameLayout frame;

  private FrameImageBinding(FrameLayout root, AppCompatImageView image,
      FrameLayout container, FrameLayout frame) {
    this.root = root;
    this.image = image;
    this.container = container;
    this.frame = frame;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Frame_Imageview;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast after the image lookup, so a missing image is reported before a wrong
      // root type.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.Frame_Frame_Two;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new FrameImageBinding(container, image, container, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
