/*
 * Binds the weekly statistics panel. bind finds a date label, a row of day views, a details
 * button, an empty-data text and a WeeklyStatisticsChart under a ConstraintLayout root, and stores
 * them in public final fields. It returns a complete binding or throws an exception naming the
 * first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.WeeklyStatisticsChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeeklyStatisticsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView selectedDate;

  public final LinearLayout daysContainer;

  public final TextView sessionDetailsButton;

  public final TextView emptyData;

  public final WeeklyStatisticsChart weeklyChart;

  /**
   * Fields are named after their role, not after the layout ids: date fills selectedDate,
   * datesLayout fills daysContainer and detailsButton fills sessionDetailsButton.
   */
  public WeeklyStatisticsBinding(ConstraintLayout rootView, TextView date,
      LinearLayout datesLayout, TextView detailsButton,
      TextView emptyData, WeeklyStatisticsChart weeklyStatisticsChart) {
    this.rootView = rootView;
    this.selectedDate = date;
    this.daysContainer = datesLayout;
    this.sessionDetailsButton = detailsButton;
    this.emptyData = emptyData;
    this.weeklyChart = weeklyStatisticsChart;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If, for example, dates_layout were absent, the date lookup would succeed, the next check would
   * break out with id set to R.id.dates_layout, and the thrown message would name that entry.
   */
  public static WeeklyStatisticsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dates_layout;
      LinearLayout datesLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesLayout == null) {
        break missingId;
      }

      id = R.id.details_button;
      TextView detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.empty_data;
      TextView emptyData = ViewBindings.findChildViewById(rootView, id);
      if (emptyData == null) {
        break missingId;
      }

      id = R.id.weekly_statistics_chart;
      WeeklyStatisticsChart weeklyStatisticsChart = ViewBindings.findChildViewById(rootView, id);
      if (weeklyStatisticsChart == null) {
        break missingId;
      }

      // The root cast is the last check; it fails with ClassCastException if the view passed in is
      // not a ConstraintLayout.
      return new WeeklyStatisticsBinding((ConstraintLayout) rootView, date, datesLayout,
          detailsButton, emptyData, weeklyStatisticsChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
