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

  public final ImageView image;

  /**
   * The root view itself.
   */
  public final ConstraintLayout layout;

  public final AppCompatTextView text;

  private ImageTitleBinding(ConstraintLayout root, ImageView view,
      ConstraintLayout view2, AppCompatTextView view3) {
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
   * The root is cast between the two lookups. A missing image is reported first, but a
   * non-ConstraintLayout root fails before the text lookup runs.
   */
  public static ImageTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Item_Imageview;
      ImageView view = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      ConstraintLayout view2 = (ConstraintLayout) rootView;

      id = R.id.Item_Text_Text1;
      AppCompatTextView view3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // view2 is passed twice, so getRoot() and layout return the same object.
      return new ImageTitleBinding(view2, view, view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
