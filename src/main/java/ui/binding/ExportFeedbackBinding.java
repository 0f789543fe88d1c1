/*
 * Binds export_feedback: inflate builds the tree and bind looks up each child through
 * RequiredViews.find, so a missing id fails at once with its resource name. The fields then stay
 * fixed for the life of the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding for the export_feedback layout.
 */
public final class ExportFeedbackBinding implements ViewBinding {

  private final LinearLayout root;

  public final TextView headerConfirmDialog;

  public final Button buttonYes;

  public final Button buttonNo;

  public final Button buttonClose;

  /**
   * Kept as a plain View, so the layout may use any view class here.
   */
  public final View confirmedLayout;

  public final Button buttonPublishForAll;

  private ExportFeedbackBinding(LinearLayout root, TextView headerConfirmDialog, Button buttonYes,
      Button buttonNo, Button buttonClose, View confirmedLayout, Button buttonPublishForAll) {
    this.root = root;
    this.headerConfirmDialog = headerConfirmDialog;
    this.buttonYes = buttonYes;
    this.buttonNo = buttonNo;
    this.buttonClose = buttonClose;
    this.confirmedLayout = confirmedLayout;
    this.buttonPublishForAll = buttonPublishForAll;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ExportFeedbackBinding bind(View rootView) {
    // The LinearLayout cast runs first; then lookups run in argument order, so with several ids
    // missing the error names the earliest, headerConfirmDialog first. Each find's type comes from
    // the constructor parameter, so a view of another class throws ClassCastException.
    return new ExportFeedbackBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.headerConfirmDialog),
        RequiredViews.find(rootView, R.id.buttonYes), RequiredViews.find(rootView, R.id.buttonNo),
        RequiredViews.find(rootView, R.id.buttonClose),
        RequiredViews.find(rootView, R.id.confirmedLayout),
        RequiredViews.find(rootView, R.id.buttonPublishForAll));
  }

  public static ExportFeedbackBinding inflate(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.export_feedback, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    return bind(root);
  }
}
