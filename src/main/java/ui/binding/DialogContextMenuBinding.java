/*
 * Wraps the inflated dialog_context_menu root so callers get it as getRoot and recyclerView, the
 * same RecyclerView object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding for the dialog_context_menu layout: the list of menu items is the root.
 */
public final class DialogContextMenuBinding implements ViewBinding {

  private final RecyclerView root;

  public final RecyclerView recyclerView;

  private DialogContextMenuBinding(RecyclerView root) {
    this.root = root;
    this.recyclerView = root;
  }

  @Override
  public RecyclerView getRoot() {
    return root;
  }

  public static DialogContextMenuBinding inflate(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // Inflated with attach false so group only supplies layout params; a null group with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_context_menu, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    // Throws ClassCastException unless the layout's root is a RecyclerView.
    return new DialogContextMenuBinding((RecyclerView) root);
  }
}
