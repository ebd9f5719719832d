/*
 * Holds typed references to the fragment_game_session layout: a ConstraintLayout root, a battery
 * percent text, five LinesChart views and a title TextView for each chart. inflate builds the tree
 * and passes it to bind. bind checks eleven child ids in order and throws a NullPointerException
 * naming the first absent one. The root is stored as both rootView and rootLayout, which are the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.LinesChart;

public final class GameSessionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView batteryPercentText;

    @NonNull
    public final LinesChart chartBattery;

    @NonNull
    public final LinesChart chartCpu;

    @NonNull
    public final LinesChart chartFps;

    @NonNull
    public final LinesChart chartGpu;

    @NonNull
    public final LinesChart chartTemperature;

    /**
     * Same object as rootView; bind passes the cast root in both positions.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleBattery;

    @NonNull
    public final TextView titleCpu;

    @NonNull
    public final TextView titleFps;

    @NonNull
    public final TextView titleGpu;

    @NonNull
    public final TextView titleTemperature;

    /**
     * Thirteen positional arguments, eleven of them TextViews or LinesCharts; swapping two of one
     * type compiles but binds the wrong view, so keep bind's call in the same order.
     */
    public GameSessionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView batteryPercentText, @NonNull LinesChart chartBattery,
            @NonNull LinesChart chartCpu, @NonNull LinesChart chartFps,
            @NonNull LinesChart chartGpu, @NonNull LinesChart chartTemperature,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView titleBattery,
            @NonNull TextView titleCpu, @NonNull TextView titleFps, @NonNull TextView titleGpu,
            @NonNull TextView titleTemperature) {
        this.rootView = rootView;
        this.batteryPercentText = batteryPercentText;
        this.chartBattery = chartBattery;
        this.chartCpu = chartCpu;
        this.chartFps = chartFps;
        this.chartGpu = chartGpu;
        this.chartTemperature = chartTemperature;
        this.rootLayout = rootLayout;
        this.titleBattery = titleBattery;
        this.titleCpu = titleCpu;
        this.titleFps = titleFps;
        this.titleGpu = titleGpu;
        this.titleTemperature = titleTemperature;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists. The view is inflated detached and added by hand, so
     * a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static GameSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_game_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameSessionBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // Lookups run battery text, then the five charts, then the five titles; the first absent
        // id in this order is the one reported.
        missingId: {
            id = R.id.battery_percent_text;
            TextView batteryPercentText = ViewBindings.findChildViewById(rootView, id);
            if (batteryPercentText == null) {
                break missingId;
            }

            id = R.id.chart_battery;
            LinesChart chartBattery = ViewBindings.findChildViewById(rootView, id);
            if (chartBattery == null) {
                break missingId;
            }

            id = R.id.chart_cpu;
            LinesChart chartCpu = ViewBindings.findChildViewById(rootView, id);
            if (chartCpu == null) {
                break missingId;
            }

            id = R.id.chart_fps;
            LinesChart chartFps = ViewBindings.findChildViewById(rootView, id);
            if (chartFps == null) {
                break missingId;
            }

            id = R.id.chart_gpu;
            LinesChart chartGpu = ViewBindings.findChildViewById(rootView, id);
            if (chartGpu == null) {
                break missingId;
            }

            id = R.id.chart_temperature;
            LinesChart chartTemperature = ViewBindings.findChildViewById(rootView, id);
            if (chartTemperature == null) {
                break missingId;
            }

            // The root is cast after the chart lookups. If a chart is missing, the
            // NullPointerException comes first. If all charts are found and the root is not a
            // ConstraintLayout, a ClassCastException is thrown before any title is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.title_battery;
            TextView titleBattery = ViewBindings.findChildViewById(rootView, id);
            if (titleBattery == null) {
                break missingId;
            }

            id = R.id.title_cpu;
            TextView titleCpu = ViewBindings.findChildViewById(rootView, id);
            if (titleCpu == null) {
                break missingId;
            }

            id = R.id.title_fps;
            TextView titleFps = ViewBindings.findChildViewById(rootView, id);
            if (titleFps == null) {
                break missingId;
            }

            id = R.id.title_gpu;
            TextView titleGpu = ViewBindings.findChildViewById(rootView, id);
            if (titleGpu == null) {
                break missingId;
            }

            id = R.id.title_temperature;
            TextView titleTemperature = ViewBindings.findChildViewById(rootView, id);
            if (titleTemperature == null) {
                break missingId;
            }

            // The root is cast again for both rootView and rootLayout, so the two fields refer to
            // one view.
            return new GameSessionBinding((ConstraintLayout) rootView, batteryPercentText,
                    chartBattery, chartCpu, chartFps, chartGpu, chartTemperature,
                    (ConstraintLayout) rootView, titleBattery, titleCpu, titleFps, titleGpu,
                    titleTemperature);
        }
        // With chart_fps and title_gpu both missing, for example, id still holds chart_fps, and
        // the message names that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
