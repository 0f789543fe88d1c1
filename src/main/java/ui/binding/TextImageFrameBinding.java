/*
 * Binds a FrameLayout root with a text view and an image view. bind looks up the text first, then
 * the image, and only then casts the root. It stores the root both as getRoot's value and as
 * frame.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.R;

public final class TextImageFrameBinding implements ViewBinding {

  private final FrameLayout root;

  /**
   * The root view itself.
   */
  public final FrameLayout frame;

  public final AppCompatImageView image;

  public final AppCompatTextView text;

  private TextImageFrameBinding(FrameLayout root, FrameLayout frame,
      AppCompatImageView image, AppCompatTextView text) {
    this.root = root;
    this.frame = frame;
    this.image = image;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static TextImageFrameBinding bind(View rootView) {
    int id;
    missingId: {
      // Text is looked up before image even though the constructor takes image first; this lookup
      // order decides which id the error names when both are missing.
      id = R.id.Frame_Text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.Frame_Imageview;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes last, so missing children are reported before a wrong root type.
      FrameLayout frame = (FrameLayout) rootView;

      return new TextImageFrameBinding(frame, frame, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
