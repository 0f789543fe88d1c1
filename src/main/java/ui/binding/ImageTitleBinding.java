/*
 * Binds a ConstraintLayout root that holds an ImageView and a text view, and exposes the root both
 * through getRoot and as layout. bind checks the image, casts the root, then checks the text. The
 * first missing child stops the search and is named in the thrown NullPointerException.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class ImageTitleBinding implements ViewBinding {

  private final ConstraintLayout root;

  /**
   * Typed as the platform ImageView, so a view of any ImageView subclass with this id passes the
   * cast.
   */
  public final ImageView image;

  /**
   * The root view itself.
   */
  public final ConstraintLayout layout;

  public final AppCompatTextView text;

  private ImageTitleBinding(ConstraintLayout root, ImageView image,
      ConstraintLayout layout, AppCompatTextView text) {
    this.root = root;
    this.image = image;
    this.layout = layout;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Item_Imageview;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view error, when rootView is of some other
      // type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.Item_Text_Text1;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout view is passed twice, so getRoot() and layout return the same object.
      return new ImageTitleBinding(layout, image, layout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
