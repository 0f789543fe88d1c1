/*
 * Binds a FrameLayout root and one child view of any type found by id. bind casts the root first,
 * then looks up the child, and stores the root twice: as getRoot's value and as item.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import app.R;

public final class FrameOverlayBinding implements ViewBinding {

  private final FrameLayout root;

  /**
   * The root view itself.
   */
  public final FrameLayout item;

  /**
   * Typed as plain View, so no cast is done and a view of any class with that id is accepted.
   */
  public final View point;

  private FrameOverlayBinding(FrameLayout root, FrameLayout item,
      View point) {
    this.root = root;
    this.item = item;
    this.point = point;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameOverlayBinding bind(View rootView) {
    int id;
    missingId: {
      // With only one lookup, the block exits to the throw only when point is null.
      FrameLayout item = (FrameLayout) rootView;

      id = R.id.Item_View;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      return new FrameOverlayBinding(item, item, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
