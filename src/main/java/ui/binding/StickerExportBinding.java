/*
 * Binds the sticker_export screen: a count and an empty-state text, the sticker RecyclerView and
 * five action buttons. inflate builds the tree, optionally adds it to group, and passes it to
 * bind, which resolves every child through RequiredViews.find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding for the sticker_export layout, the sticker list screen.
 */
public final class StickerExportBinding implements ViewBinding {

  private final LinearLayout root;

  public final TextView stickerCount;

  public final RecyclerView stickerList;

  public final TextView emptyText;

  public final Button createButton;

  public final Button telegramButton;

  public final Button whatsappButton;

  public final Button saveAllButton;

  public final Button clearAllButton;

  /**
   * Each find's type is inferred from the matching constructor parameter, so a mismatched view
   * class throws ClassCastException in bind.
   */
  private StickerExportBinding(LinearLayout root, TextView stickerCount, RecyclerView stickerList,
      TextView emptyText, Button createButton, Button telegramButton, Button whatsappButton,
      Button saveAllButton, Button clearAllButton) {
    this.root = root;
    this.stickerCount = stickerCount;
    this.stickerList = stickerList;
    this.emptyText = emptyText;
    this.createButton = createButton;
    this.telegramButton = telegramButton;
    this.whatsappButton = whatsappButton;
    this.saveAllButton = saveAllButton;
    this.clearAllButton = clearAllButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static StickerExportBinding bind(View rootView) {
    // The LinearLayout cast runs before any lookup; the eight finds then run in field order, so
    // the first missing id in that order is the one reported.
    return new StickerExportBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.stickerCount), RequiredViews.find(rootView, R.id.stickerList),
        RequiredViews.find(rootView, R.id.emptyText), RequiredViews.find(rootView, R.id.createButton),
        RequiredViews.find(rootView, R.id.telegramButton),
        RequiredViews.find(rootView, R.id.whatsappButton),
        RequiredViews.find(rootView, R.id.saveAllButton),
        RequiredViews.find(rootView, R.id.clearAllButton));
  }

  public static StickerExportBinding inflate(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // Attach false lets group supply layout params without adding the view; addView below does
    // that only when asked, and throws if group is null.
    View root = inflater.inflate(R.layout.sticker_export, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    return bind(root);
  }
}
