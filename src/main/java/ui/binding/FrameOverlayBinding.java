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

  public final View point;

  private FrameOverlayBinding(FrameLayout root, FrameLayout view,
      View view2) {
    this.root = root;
    this.item = view;
    this.point = view2;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameOverlayBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a non-FrameLayout root throws ClassCastException even if
      // Item_View is also missing.
      FrameLayout view = (FrameLayout) rootView;

      id = R.id.Item_View;
      // Not cast, so a view of any type with this id is accepted.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FrameOverlayBinding(view, view, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
