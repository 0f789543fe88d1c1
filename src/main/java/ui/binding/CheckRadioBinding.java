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

  private CheckRadioBinding(ConstraintLayout root, AppCompatCheckBox view,
      ImageView view2, ConstraintLayout view3,
      AppCompatRadioButton view4, AppCompatTextView view5) {
    this.root = root;
    this.checkbox = view;
    this.image = view2;
    this.layout = view3;
    this.radio = view4;
    this.text = view5;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up checkbox, image, radio and text in that order; the first null result ends the block
   * and its id is named. The root is cast after the image lookup, so a non-ConstraintLayout root
   * is reported instead of a missing radio or text view.
   */
  public static CheckRadioBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Frame_Checkbox;
      AppCompatCheckBox view = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.Item_Imageview;
      ImageView view2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      ConstraintLayout view3 = (ConstraintLayout) rootView;

      id = R.id.Item_RadioButton_Radio;
      AppCompatRadioButton view4 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.Item_Text_Text1;
      AppCompatTextView view5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // view3 fills both root and layout.
      return new CheckRadioBinding(view3, view, view2, view3, view4, view5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
