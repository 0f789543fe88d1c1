/*
 * Wraps the toolbar_editor layout, whose root is a CoordinatorLayout, and holds twenty required
 * child views of mixed types, among them a PhotoEditorView, two RecyclerViews and a Barrier.
 * inflate builds the tree and passes it to bind. bind looks up every child in a fixed order and
 * either returns a fully populated binding or throws NullPointerException naming the first id not
 * found. Each field's name differs from the id it is read from, so bind is the place to check
 * which id feeds which field.
 */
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

  /**
   * Declared as a CoordinatorLayout; bind casts rootView to that type only after all twenty
   * lookups succeed.
   */
  private final CoordinatorLayout root;

  public final AppCompatButton addImageButton;

  public final AppCompatButton addTextButton;

  public final AppCompatButton addImageSimpleRemoveBgButton;

  public final AppBarLayout appBar;

  /**
   * A constraint Barrier is a View subclass, so findChildViewById can return it like any other
   * widget.
   */
  public final Barrier photo;

  public final NestedScrollView scroll;

  /**
   * PhotoEditorView comes from the photoeditor library imported above; the binding only stores the
   * reference.
   */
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
   * The parameter order matches the field order, and the call in bind passes its arguments in that
   * same order. Several parameters share a type, so a reordering would still compile and silently
   * swap views.
   */
  private ToolbarEditorBinding(CoordinatorLayout root, AppCompatButton addImageButton,
      AppCompatButton addTextButton, AppCompatButton addImageSimpleRemoveBgButton,
      AppBarLayout appBar, Barrier photo, NestedScrollView scroll,
      PhotoEditorView photoEditorView, CardView cardView, RecyclerView prepareTextFontList,
      ConstraintLayout prepareTextContainer, AppCompatEditText prepareTextEditor,
      AppCompatTextView prepareTextFontDisplayButton, RecyclerView prepareTextColorList,
      AppCompatButton prepareTextNextButton,
      ConstraintLayout footer, Toolbar toolbar,
      AppCompatImageButton toolbarBackButton, AppCompatButton toolbarNextButton,
      AppCompatImageButton toolbarRedoButton, AppCompatImageButton toolbarUndoButton) {
    this.root = root;
    this.addImageButton = addImageButton;
    this.addTextButton = addTextButton;
    this.addImageSimpleRemoveBgButton = addImageSimpleRemoveBgButton;
    this.appBar = appBar;
    this.photo = photo;
    this.scroll = scroll;
    this.photoEditorView = photoEditorView;
    this.cardView = cardView;
    this.prepareTextFontList = prepareTextFontList;
    this.prepareTextContainer = prepareTextContainer;
    this.prepareTextEditor = prepareTextEditor;
    this.prepareTextFontDisplayButton = prepareTextFontDisplayButton;
    this.prepareTextColorList = prepareTextColorList;
    this.prepareTextNextButton = prepareTextNextButton;
    this.footer = footer;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarNextButton = toolbarNextButton;
    this.toolbarRedoButton = toolbarRedoButton;
    this.toolbarUndoButton = toolbarUndoButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ToolbarEditorBinding bind(View rootView) {
    int id;
    missingId: {
      // addImageButton is read from Spinner_Spinner; the cast to AppCompatButton throws
      // ClassCastException if the view found there is of another type.
      id = R.id.Spinner_Spinner;
      AppCompatButton addImageButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      // The same pattern repeats for each field: set id, look up, break on null. This way id
      // always holds the id currently being checked.
      id = R.id.Scroll_Checkbox_RecyclerView;
      AppCompatButton addTextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (addTextButton == null) {
        break missingId;
      }

      id = R.id.Scroll_RadioGroup_View;
      AppCompatButton addImageSimpleRemoveBgButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (addImageSimpleRemoveBgButton == null) {
        break missingId;
      }

      id = R.id.App_Appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.Photo_PhotoEdit;
      Barrier photo = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // scroll, a NestedScrollView, is read from Book_Edit_Imageview.
      id = R.id.Book_Edit_Imageview;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.Scroll_Photo_View;
      PhotoEditorView photoEditorView = (PhotoEditorView) ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.Edit_Canvas;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // prepareTextFontList and prepareTextColorList are both RecyclerViews, read from
      // Photo_BackgroundViewPager2 and Book_Edit_Recyclerview respectively.
      id = R.id.Photo_BackgroundViewPager2;
      RecyclerView prepareTextFontList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextFontList == null) {
        break missingId;
      }

      id = R.id.EditGrid;
      ConstraintLayout prepareTextContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextContainer == null) {
        break missingId;
      }

      id = R.id.EditEdit;
      AppCompatEditText prepareTextEditor = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextEditor == null) {
        break missingId;
      }

      id = R.id.EditTextview;
      AppCompatTextView prepareTextFontDisplayButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextFontDisplayButton == null) {
        break missingId;
      }

      id = R.id.Book_Edit_Recyclerview;
      RecyclerView prepareTextColorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextColorList == null) {
        break missingId;
      }

      // prepareTextNextButton and toolbarNextButton are both AppCompatButtons, taken from
      // Action_Button and App_Appbar_Button.
      id = R.id.Action_Button;
      AppCompatButton prepareTextNextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (prepareTextNextButton == null) {
        break missingId;
      }

      id = R.id.Action_LayoutFooter;
      ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.App_Toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The four toolbar controls are looked up after the toolbar itself; three of them are image
      // buttons and the next button is a plain button.
      id = R.id.App_Appbar_Clear;
      AppCompatImageButton toolbarBackButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Button;
      AppCompatButton toolbarNextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarNextButton == null) {
        break missingId;
      }

      id = R.id.App_Appbar_Redo;
      AppCompatImageButton toolbarRedoButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRedoButton == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, the block ends with the return and the throw
      // below is skipped.
      id = R.id.App_Appbar_Undo;
      AppCompatImageButton toolbarUndoButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUndoButton == null) {
        break missingId;
      }

      // The root cast happens here, after all lookups, so a root of the wrong type surfaces only
      // once every child has been found.
      return new ToolbarEditorBinding((CoordinatorLayout) rootView, addImageButton, addTextButton,
          addImageSimpleRemoveBgButton, appBar, photo, scroll, photoEditorView, cardView,
          prepareTextFontList, prepareTextContainer, prepareTextEditor, prepareTextFontDisplayButton,
          prepareTextColorList, prepareTextNextButton, footer, toolbar, toolbarBackButton,
          toolbarNextButton, toolbarRedoButton, toolbarUndoButton);
    }
    // id is definitely assigned here because every break follows an assignment; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarEditorBinding inflate(LayoutInflater inflater,
      ViewGroup group, boolean attachToParent) {
    // With attachToRoot false, the returned view is the inflated CoordinatorLayout itself, which
    // bind needs, rather than group. Adding it afterwards honours attachToParent, and group must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_editor, group, false);
    if (attachToParent) {
      group.addView(root);
    }
    return bind(root);
  }
}
