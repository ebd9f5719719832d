/*
 * Binds a mode list item. bind takes a row that is already inflated, finds six required child
 * views by resource id, and wraps them with the root in an immutable holder whose public final
 * fields callers read directly. The root must be a ConstraintLayout, and any missing child stops
 * binding with an exception that names that child's id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.samsung.android.game.gameboosterplus.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ModeItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View actionDivider;

  public final Group actionGroup;

  public final AppCompatImageView actionIcon;

  public final AppCompatImageView modeIcon;

  public final TextView modeType;

  public final AppCompatRadioButton radioButton;

  public ModeItemBinding(ConstraintLayout rootView, View actionDivider,
      Group actionGroup, AppCompatImageView actionIcon,
      AppCompatImageView modeIcon, TextView modeType,
      AppCompatRadioButton radioBtn) {
    this.rootView = rootView;
    this.actionDivider = actionDivider;
    this.actionGroup = actionGroup;
    this.actionIcon = actionIcon;
    this.modeIcon = modeIcon;
    this.modeType = modeType;
    this.radioButton = radioBtn;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order inside the labeled block, and each one overwrites id before it
   * searches. When a view is absent, id still holds the id that failed, so only that first missing
   * view is reported, even if later ones are missing too.
   */
  public static ModeItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.action_group;
      Group actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.mode_icon;
      AppCompatImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.mode_type;
      TextView modeType = ViewBindings.findChildViewById(rootView, id);
      if (modeType == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      AppCompatRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded; the cast throws
      // ClassCastException if the passed root is not a ConstraintLayout.
      return new ModeItemBinding((ConstraintLayout) rootView, actionDivider, actionGroup, actionIcon,
          modeIcon, modeType, radioBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, a missing radio button reports the radio_btn entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
