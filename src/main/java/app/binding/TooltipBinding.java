/*
 * Binds a tooltip layout with a title, a description, an arrow image and OK and Cancel buttons.
 * Callers either inflate it, optionally adding it to a parent, or pass an existing view to bind.
 * Both paths end in bind, which requires a ConstraintLayout root and all five children, and throws
 * on the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.game.gameboosterplus.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TooltipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnOk;

  public final AppCompatImageView tooltipArrow;

  public final TextView tooltipDescription;

  public final TextView tooltipTitle;

  public TooltipBinding(ConstraintLayout rootView, AppCompatButton btnCancel,
      AppCompatButton btnOk, AppCompatImageView tooltipArrow,
      TextView tooltipDescription, TextView tooltipTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tooltipArrow = tooltipArrow;
    this.tooltipDescription = tooltipDescription;
    this.tooltipTitle = tooltipTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TooltipBinding bind(View rootView) {
    int id;
    // Each check exits the block on null with id still naming the view that was searched, so the
    // message after the block names that view.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow;
      AppCompatImageView tooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_description;
      TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      // This line is reached only after all five lookups have found a view; they are checked in
      // the order cancel, ok, arrow, description, title.
      return new TooltipBinding((ConstraintLayout) rootView, btnCancel, btnOk, tooltipArrow,
          tooltipDescription, tooltipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TooltipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TooltipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the tooltip root. Passing parent
    // still lets the inflater build layout parameters for it, and addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.priority_tooltip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
