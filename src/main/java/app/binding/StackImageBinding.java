/*
 * Binds a FrameLayout that holds two stacked icons, and can also inflate that layout. inflate
 * creates the view tree, optionally adds it to a parent, then calls bind, which finds both icons
 * or throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.samsung.android.game.gameboosterplus.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StackImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout rootContainer;

  public final AppCompatImageView modelGameIcon;

  public final AppCompatImageView modelSecureGameIcon;

  public StackImageBinding(FrameLayout rootView, FrameLayout rootContainer,
      AppCompatImageView modelGameIcon,
      AppCompatImageView modelSecureGameIcon) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.modelGameIcon = modelGameIcon;
    this.modelSecureGameIcon = modelSecureGameIcon;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static StackImageBinding bind(View rootView) {
    // rootContainer and rootView end up as the same FrameLayout object; a root of any other class
    // fails here, before any child lookup.
    FrameLayout rootContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.model_game_icon;
      AppCompatImageView modelGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelGameIcon == null) {
        break missingId;
      }

      id = R.id.model_secure_game_icon;
      AppCompatImageView modelSecureGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelSecureGameIcon == null) {
        break missingId;
      }

      return new StackImageBinding((FrameLayout) rootView, rootContainer, modelGameIcon,
          modelSecureGameIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent is given, so the inflated root gets no layout parameters from one and is attached
   * nowhere.
   */
  public static StackImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StackImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself rather than the parent, so
    // bind always receives this layout's FrameLayout. Attaching is then done by hand, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stack_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
