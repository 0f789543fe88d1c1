package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child lookup for the bindings below that report a missing view by its resource name.
 */
final class RequiredViews {
  private RequiredViews() {
  }

  static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
