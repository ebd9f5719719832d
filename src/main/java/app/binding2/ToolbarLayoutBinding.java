/*
 * Binds the toolbar_layout tree, rooted at a SeslFrameRoundView, to its app bar, collapsing
 * toolbar, toolbar, nested scroll view and toolbar title text. inflate produces the tree and
 * passes it to bind, and bind can also be called on a tree inflated elsewhere. Lookups run in a
 * fixed order, and the first missing child ends binding with an exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class ToolbarLayoutBinding implements ViewBinding {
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

  @NonNull
  public final TextView titleText;

  /**
   * The title comes last, after the scroll view. The other arguments follow the order in which
   * bind resolves them.
   */
  public ToolbarLayoutBinding(@NonNull SeslFrameRoundView frameRoundView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Toolbar toolbar, @NonNull SeslNestedScrollView nestedScrollView,
      @NonNull TextView titleText) {
    this.frameRoundView = frameRoundView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.nestedScrollView = nestedScrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public SeslFrameRoundView getRoot() {
    return frameRoundView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the returned view is the layout's root.
    // Attachment happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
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

      // In this layout the scroll view is under R.id.nested_scroll_view, so a tree that uses
      // another id for it fails here.
      id = R.id.nested_scroll_view;
      SeslNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a missing child is reported before any
      // ClassCastException for a wrong root type.
      return new ToolbarLayoutBinding((SeslFrameRoundView) rootView, appBarLayout,
          collapsingToolbar, toolbar, nestedScrollView, titleText);
    }
    // If the app bar, collapsing toolbar, toolbar and scroll view are found but toolbar_title is
    // absent, id is R.id.toolbar_title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
