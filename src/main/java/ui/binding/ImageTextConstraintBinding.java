/*
 * Binds a ConstraintLayout root with an image view and a text view, both required. bind looks up
 * the image, casts the root, then looks up the text, and throws NullPointerException with the
 * resource name of whichever id was missing first. The root doubles as getRoot's value and as the
 * public layout field.
 */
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
      AppCompatImageView image, ConstraintLayout layout,
      AppCompatTextView text) {
    this.root = root;
    this.image = image;
    this.layout = layout;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageTextConstraintBinding bind(View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id still equals this value at the break, and the text lookup never
      // runs.
      id = R.id.Frame_Imageview;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.Item_Text_Text1;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout view fills both root and layout, so they are the same object.
      return new ImageTextConstraintBinding(layout, image, layout, text);
    }
    // Reached only through a break, because a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
