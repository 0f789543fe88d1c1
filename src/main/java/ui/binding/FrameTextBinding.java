/*
 * Binds a FrameLayout root and the single text view it holds; bind throws NullPointerException
 * naming the id if the text view is missing and builds the binding otherwise.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.R;

public final class FrameTextBinding implements ViewBinding {

  private final FrameLayout root;

  public final AppCompatTextView text;

  private FrameTextBinding(FrameLayout root, AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Item_Text_Text1;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing text view is reported even when the
      // root is not a FrameLayout.
      return new FrameTextBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
