package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.R;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * View binding for the toolbar_editor layout.
 */
public final class ToolbarEditorBinding implements ViewBinding {

  private final CoordinatorLayout root;

  public final AppCompatButton addImageButton;

  public final AppCompatButton addTextButton;

  public final AppCompatButton addImageSimpleRemoveBgButton;

  public final AppBarLayout appBar;

  public final Barrier photo;

  public final NestedScrollView scroll;

  public final PhotoEditorView photoEditorView;

  public final CardView cardView;

  public final RecyclerView prepareTextFontList;

  public final ConstraintLayout prepareTextContainer;

  public final AppCompatEditText prepareTextEditor;

  public final AppCompatTextView prepareTextFontDisplayButton;

  public final RecyclerView prepareTextColorList;

  public final AppCompatButton prepareTextNextButton;

  public final ConstraintLayout footer;

  public final Toolbar toolbar;

  public final AppCompatImageButton toolbarBackButton;

  public final AppCompatButton toolbarNextButton;

  public final AppCompatImageButton toolbarRedoButton;

  public final AppCompatImageButton toolbarUndoButton;

  /**
   * Arguments arrive in field order and are only stored; bind has already rejected any null among
   * them.
   */
  private ToolbarEditorBinding(CoordinatorLayout root, AppCompatButton view,
      AppCompatButton view2, AppCompatButton view3,
      AppBarLayout view4, Barrier view5, NestedScrollView view6,
      PhotoEditorView view7, CardView view8, RecyclerView view9,
      ConstraintLayout view10, AppCompatEditText view11,
      AppCompatTextView view12, RecyclerView view13, AppCompatButton view14,
      ConstraintLayout view15, Toolbar view16,
      AppCompatImageButton view17, AppCompatButton view18,
      AppCompatImageButton view19, AppCompatImageButton view20) {
    this.root = root;
    this.addImageButton = view;
    this.addTextButton = view2;
    this.addImageSimpleRemoveBgButton = view3;
    this.appBar = view4;
    this.photo = view5;
    this.scroll = view6;
    this.photoEditorView = view7;
    this.cardView = view8;
    this.prepareTextFontList = view9;
    this.prepareTextContainer = view10;
    this.prepareTextEditor = view11;
    this.prepareTextFontDisplayButton = view12;
    this.prepareTextColorList = view13;
    this.prepareTextNextButton = view14;
    this.footer = view15;
    this.toolbar = view16;
    this.toolbarBackButton = view17;
    this.toolbarNextButton = view18;
    this.toolbarRedoButton = view19;
    this.toolbarUndoButton = view20;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Binds all twenty child views of a layout already inflated from toolbar_editor. Every view is
   * required: no binding is returned unless each lookup yields a non-null view.
   */
  public static ToolbarEditorBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. Only
    // the first missing view in this order is reported, even when several are absent.
    missingId: {
      id = R.id.Spinner_Spinner;
      AppCompatButton view = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.Scroll_Checkbox_RecyclerView;
      AppCompatButton view2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.Scroll_RadioGroup_View;
      AppCompatButton view3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.App_Appbar;
      AppBarLayout view4 = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.Photo_PhotoEdit;
      Barrier view5 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.Book_Edit_Imageview;
      NestedScrollView view6 = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.Scroll_Photo_View;
      PhotoEditorView view7 = (PhotoEditorView) ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.Edit_Canvas;
      CardView view8 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.Photo_BackgroundViewPager2;
      RecyclerView view9 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.EditGrid;
      ConstraintLayout view10 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.EditEdit;
      AppCompatEditText view11 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.EditTextview;
      AppCompatTextView view12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.Book_Edit_Recyclerview;
      RecyclerView view13 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.Action_Button;
      AppCompatButton view14 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.Action_LayoutFooter;
      ConstraintLayout view15 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.App_Toolbar;
      Toolbar view16 = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Clear;
      AppCompatImageButton view17 = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Button;
      AppCompatButton view18 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Redo;
      AppCompatImageButton view19 = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Undo;
      AppCompatImageButton view20 = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing view is therefore reported
      // before a root that is not a CoordinatorLayout, which throws ClassCastException here.
      return new ToolbarEditorBinding((CoordinatorLayout) rootView, view, view2, view3, view4, view5,
          view6, view7, view8, view9, view10, view11, view12, view13, view14,
          view15, view16, view17, view18, view19, view20);
    }
    // Converts the int id into its package:type/entry name so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * group is passed to inflate even when not attaching, so the new root gets layout params built
   * for that parent type.
   */
  public static ToolbarEditorBinding inflate(LayoutInflater inflater,
      ViewGroup group, boolean attachToParent) {
    // Inflating with false always returns the layout's own root. With true, inflate would return
    // group instead, which is not the view bind expects, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.toolbar_editor, group, false);
    if (attachToParent) {
      // group must be non-null when attachToParent is true, or this throws NullPointerException.
      group.addView(root);
    }
    return bind(root);
  }
}
