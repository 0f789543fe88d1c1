/*
 * Binds a FrameLayout root and exposes its text view as title. The root is cast before the lookup
 * and is stored both as getRoot's value and as item.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.R;

public final class FrameTitleBinding implements ViewBinding {

  private final FrameLayout root;

  /**
   * The root view itself.
   */
  public final FrameLayout item;

  public final AppCompatTextView title;

  private FrameTitleBinding(FrameLayout root, FrameLayout item,
      AppCompatTextView title) {
    this.root = root;
    this.item = item;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameTitleBinding bind(View rootView) {
    int id;
    missingId: {
      FrameLayout item = (FrameLayout) rootView;

      // This looks up the same id that FrameTextBinding uses for its text field, but the result is
      // exposed under the name title.
      id = R.id.Item_Text_Text1;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passing item twice is what makes root and item the same object.
      return new FrameTitleBinding(item, item, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
