/*
 * Wraps the inflated button_text_pair layout, a LinearLayoutCompat, and keeps direct references to
 * its button and two text views so callers need no repeated lookups. inflate builds the view tree
 * and hands it to bind. bind looks up each required child in a fixed order and either builds the
 * binding or throws an exception naming the first id it could not find.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.R;

/**
 * View binding for the button_text_pair layout.
 */
public final class ButtonTextPairBinding implements ViewBinding {

  /**
   * Kept private and reached only through getRoot, which returns it as a LinearLayoutCompat.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton button;

  public final AppCompatTextView textview;

  public final AppCompatTextView switchText;

  private ButtonTextPairBinding(LinearLayoutCompat root, AppCompatButton button,
      AppCompatTextView textview, AppCompatTextView switchText) {
    this.root = root;
    this.button = button;
    this.textview = textview;
    this.switchText = switchText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static ButtonTextPairBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id still holding the id just tried,
    // so the message names the first missing view; reaching the return skips the throw.
    missingId: {
      id = R.id.Item_Button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.Item_Text_TWO;
      AppCompatTextView textview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.Item_Switch_Switch;
      AppCompatTextView switchText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new ButtonTextPairBinding((LinearLayoutCompat) rootView, button, textview, switchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonTextPairBinding inflate(LayoutInflater inflater,
      ViewGroup group, boolean attachToParent) {
    // Passing false lets group supply layout parameters without adding the view yet;
    // attachToParent then decides whether to add it, and group must be non-null when it is true.
    View root = inflater.inflate(R.layout.button_text_pair, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    return bind(root);
  }
}
