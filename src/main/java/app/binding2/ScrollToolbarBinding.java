/*
 * Binds the scroll_toolbar layout, whose root is a SeslFrameRoundView, to its app bar, collapsing
 * toolbar, toolbar and nested scroll view. inflate creates the tree and passes it to bind. bind
 * looks up the four children in order, fails on the first one missing and casts the root only at
 * the end.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.one_ui_components.view.SeslFrameRoundView;
import com.samsung.android.one_ui_components.view.SeslNestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.game.gameboosterplus.R;

/**
 * Same shape as the toolbar layout binding but without a title view. Its scroll view is found
 * under R.id.scroll_view, not R.id.nested_scroll_view.
 */
public final class ScrollToolbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SeslFrameRoundView frameRoundView;

  @NonNull
  public final SeslNestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments run root first, then app bar, collapsing toolbar, toolbar and scroll view, the same
   * order in which bind resolves them.
   */
  public ScrollToolbarBinding(@NonNull SeslFrameRoundView frameRoundView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Toolbar toolbar, @NonNull SeslNestedScrollView nestedScrollView) {
    this.frameRoundView = frameRoundView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public SeslFrameRoundView getRoot() {
    return frameRoundView;
  }

  @NonNull
  public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent
    // and returns the root itself. addView then attaches it, so attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.scroll_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollToolbarBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      SeslNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a missing child is reported first, and a root of
      // another type then raises ClassCastException instead of binding.
      return new ScrollToolbarBinding((SeslFrameRoundView) rootView, appBarLayout,
          collapsingToolbar, toolbar, nestedScrollView);
    }
    // id is the last value assigned before the break. With app_bar_layout and collapsing_toolbar
    // present but toolbar absent, the message names R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
