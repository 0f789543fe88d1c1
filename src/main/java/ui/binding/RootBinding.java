/*
 * Binds the root layout's container, banner and progress views; inflate builds the tree with no
 * parent, then bind finds each child or throws naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.yandex.mobile.ads.banner.BannerAdView;

import app.R;

/**
 * View binding for the root layout: the screen container, the banner and the progress overlay.
 */
public final class RootBinding implements ViewBinding {

  private final LinearLayout root;

  public final FrameLayout container;

  public final BannerAdView adContainerView;

  public final View progress;

  public final TextView progressBarText;

  private RootBinding(LinearLayout root, FrameLayout container, BannerAdView adContainerView,
      View progress, TextView progressBarText) {
    this.root = root;
    this.container = container;
    this.adContainerView = adContainerView;
    this.progress = progress;
    this.progressBarText = progressBarText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RootBinding bind(View rootView) {
    // Each find takes its type from the constructor parameter, so a view of another class at that
    // id throws ClassCastException.
    return new RootBinding((LinearLayout) rootView, RequiredViews.find(rootView, R.id.container),
        RequiredViews.find(rootView, R.id.adContainerView), RequiredViews.find(rootView, R.id.progress),
        RequiredViews.find(rootView, R.id.progressBarText));
  }

  public static RootBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes make no layout params and the view stays
    // unattached.
    return bind(inflater.inflate(R.layout.root, null, false));
  }
}
