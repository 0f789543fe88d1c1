/*
 * Wraps a ConstraintLayout root that holds a check box, an image, a radio button and a text view,
 * and exposes the root both through getRoot and through the public layout field. bind looks up the
 * four children in a fixed order. The first one not found makes it throw NullPointerException
 * naming that id's resource name. Callers pass an already inflated view to bind.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class CheckRadioBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final AppCompatCheckBox checkbox;

  public final ImageView image;

  /**
   * The root view itself.
   */
  public final ConstraintLayout layout;

  public final AppCompatRadioButton radio;

  public final AppCompatTextView text;

  private CheckRadioBinding(ConstraintLayout root, AppCompatCheckBox checkbox,
      ImageView image, ConstraintLayout layout,
      AppCompatRadioButton radio, AppCompatTextView text) {
    this.root = root;
    this.checkbox = checkbox;
    this.image = image;
    this.layout = layout;
    this.radio = radio;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CheckRadioBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id pointing at the
    // missing view and the message below names it.
    missingId: {
      id = R.id.Frame_Checkbox;
      AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.Item_Imageview;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot yield null, but it throws ClassCastException if
      // rootView is not a ConstraintLayout; it runs before the radio lookup, so that error comes
      // first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.Item_RadioButton_Radio;
      AppCompatRadioButton radio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.Item_Text_Text1;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout view fills both root and layout.
      return new CheckRadioBinding(layout, checkbox, image, layout, radio, text);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
