/*
 * Wraps a single view as a ViewBinding with no child lookups; bind rejects only a null rootView,
 * throwing NullPointerException with the message rootView.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

public final class RootOnlyBinding implements ViewBinding {
  private final View root;

  private RootOnlyBinding(View root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static RootOnlyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RootOnlyBinding(rootView);
  }
}
