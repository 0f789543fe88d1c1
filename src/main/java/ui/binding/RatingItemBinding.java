/*
 * Wraps the rating_item layout, a LinearLayoutCompat with a button, two text views and a rating
 * bar. inflate creates the view tree from the layout resource and always passes it to bind. bind
 * finds all four children in order and throws NullPointerException naming the first id that could
 * not be found. All fields are final and set once in the private constructor, so a binding never
 * changes after bind returns.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.R;

/**
 * View binding for the rating_item layout.
 */
public final class RatingItemBinding implements ViewBinding {

  private final LinearLayoutCompat root;

  public final AppCompatButton button;

  public final AppCompatTextView title;

  public final AppCompatTextView text;

  public final AppCompatRatingBar rating;

  private RatingItemBinding(LinearLayoutCompat root, AppCompatButton button,
      AppCompatTextView title, AppCompatTextView text,
      AppCompatRatingBar rating) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.text = text;
    this.rating = rating;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static RatingItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.Item_Button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // title comes from Item_Text and text from Item_Text_TWO; swapping these ids would swap what
      // the two fields refer to.
      id = R.id.Item_Text;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Item_Text_TWO;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This is the last lookup; only when it also succeeds does control reach the return below.
      id = R.id.Item_RatingBar_Rating;
      AppCompatRatingBar rating = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      return new RatingItemBinding((LinearLayoutCompat) rootView, button, title, text, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RatingItemBinding inflate(LayoutInflater inflater,
      ViewGroup group, boolean attachToParent) {
    // Inflating with false and adding the view afterwards gives the same tree as inflating
    // attached, yet root stays the inflated view rather than group, which is what bind expects.
    View root = inflater.inflate(R.layout.rating_item, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    return bind(root);
  }
}
