/*
 * Binds the dialog_buttons layout to typed fields: two buttons, a divider, title and message texts
 * and a frame container, all under a ConstraintLayout root. inflate creates the view tree and
 * hands it to bind, and bind can also be called on a tree that already exists. bind looks up each
 * required child by id in a fixed order and throws on the first one that is absent, so every field
 * of a finished instance is set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.game.gameboosterplus.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Parameters come in a different order from the field declarations, so callers must match their
   * arguments to this signature.
   */
  public DialogButtonsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull Button positiveButton,
      @NonNull Button negativeButton, @NonNull View divider, @NonNull TextView titleText,
      @NonNull FrameLayout frameContainer, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.divider = divider;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent and return the layout's own root rather than parent. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout raises
    // ClassCastException before any child is checked. This same object later fills both rootLayout
    // and containerLayout.
    ConstraintLayout containerLayout = (ConstraintLayout) rootView;

    // The first missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DialogButtonsBinding(containerLayout, containerLayout,
          positiveButton, negativeButton, divider, titleText, frameContainer, messageText);
    }
    // id still holds the lookup that failed. For example, with positive_button found and
    // negative_button absent, id is R.id.negative_button, and the message carries its
    // package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
