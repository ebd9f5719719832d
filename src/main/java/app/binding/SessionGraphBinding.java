/*
 * Binds the session graph panel. bind looks up nine required children of a ConstraintLayout root,
 * among them an empty-data text, five legend icons, a legend row, a mode spinner and a
 * SessionGraphChart, and passes them with the root to the constructor. The result is a read-only
 * set of public final references that callers use to fill the chart and legend; binding either
 * returns every view or throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.SessionGraphChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SessionGraphBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView emptyData;

  public final ImageView iconBalance;

  public final ImageView iconBattery;

  public final ImageView iconCustom;

  public final ImageView iconHq;

  public final ImageView iconMfps;

  public final LinearLayout legendLayout;

  public final Spinner graphModeSpinner;

  public final SessionGraphChart sessionsChart;

  /**
   * Parameter names differ from the fields they fill: modeSpinner goes to graphModeSpinner and
   * sessionGraphChart to sessionsChart, so keep the argument order in bind in step with this
   * signature.
   */
  public SessionGraphBinding(ConstraintLayout rootView, TextView emptyData,
      ImageView iconBalance, ImageView iconBattery,
      ImageView iconCustom, ImageView iconHq, ImageView iconMfps,
      LinearLayout legendLayout, Spinner modeSpinner,
      SessionGraphChart sessionGraphChart) {
    this.rootView = rootView;
    this.emptyData = emptyData;
    this.iconBalance = iconBalance;
    this.iconBattery = iconBattery;
    this.iconCustom = iconCustom;
    this.iconHq = iconHq;
    this.iconMfps = iconMfps;
    this.legendLayout = legendLayout;
    this.graphModeSpinner = modeSpinner;
    this.sessionsChart = sessionGraphChart;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches below rootView and returns null when no child carries the id. Its
   * generic result is cast to each local's declared type, so a view of another class fails with
   * ClassCastException rather than returning null.
   */
  public static SessionGraphBinding bind(View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that just failed, and the code after the block
    // turns that id into the error message.
    missingId: {
      id = R.id.empty_data;
      TextView emptyData = ViewBindings.findChildViewById(rootView, id);
      if (emptyData == null) {
        break missingId;
      }

      id = R.id.icon_balance;
      ImageView iconBalance = ViewBindings.findChildViewById(rootView, id);
      if (iconBalance == null) {
        break missingId;
      }

      id = R.id.icon_battery;
      ImageView iconBattery = ViewBindings.findChildViewById(rootView, id);
      if (iconBattery == null) {
        break missingId;
      }

      id = R.id.icon_custom;
      ImageView iconCustom = ViewBindings.findChildViewById(rootView, id);
      if (iconCustom == null) {
        break missingId;
      }

      id = R.id.icon_hq;
      ImageView iconHq = ViewBindings.findChildViewById(rootView, id);
      if (iconHq == null) {
        break missingId;
      }

      id = R.id.icon_mfps;
      ImageView iconMfps = ViewBindings.findChildViewById(rootView, id);
      if (iconMfps == null) {
        break missingId;
      }

      id = R.id.legend_layout;
      LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      Spinner modeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.session_graph_chart;
      SessionGraphChart sessionGraphChart = ViewBindings.findChildViewById(rootView, id);
      if (sessionGraphChart == null) {
        break missingId;
      }

      // The nine views are passed in the constructor's order; the root cast fails if the layout's
      // top view is not a ConstraintLayout.
      return new SessionGraphBinding((ConstraintLayout) rootView, emptyData, iconBalance,
          iconBattery, iconCustom, iconHq, iconMfps, legendLayout, modeSpinner, sessionGraphChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
