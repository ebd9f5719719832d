/*
 * Draws one metric for several game sessions side by side on a single line chart. setSessions
 * walks the sessions in order. For each one it builds a filled curve with createSessionDataSet,
 * advances a running x offset by that session's sample count from countSamples, and inserts a
 * short divider segment from createDividerLine between neighbours. Samples are divided by a
 * per-metric maximum so they fit the fixed 0 to 1.05 y range that configureAxes applies after
 * every data change.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import domain.model.GameSession
import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.one_ui_components.extensions.isRTL
import app.chart.ChartMetric
import app.chart.ChartColorMapper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class SessionGraphChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LineChart(
    context, attrs, defStyle
) {
    /**
     * These per-metric divisors map raw samples onto the y axis, where 1.0 stands for the
     * divisor's value.
     */
    @JvmField
    val cpuMax: Float = 100f
    @JvmField
    val fpsMax: Float = 60f
    @JvmField
    val gpuMax: Float = 100f
    @JvmField
    val batteryMax: Float = 100f
    @JvmField
    val temperatureMax: Float = 60f
    /**
     * This is the top of both y axes, and divider segments are drawn at this height.
     */
    @JvmField
    val yAxisMax = 1.05f
    /**
     * This is the x width of each divider segment, and it also sets how far the next session is
     * shifted along the axis.
     */
    @JvmField
    val sessionGap = 0.5f

    /**
     * Each sample is placed at startX plus its position, so a session with n samples spans x from
     * startX to startX + n − 1. A session with no performance data gives an empty data set.
     */
    fun createSessionDataSet(
        session: GameSession,
        metric: ChartMetric,
        startX: Float
    ): LineDataSet {
        val isRtl = isRTL()
        val entries = ArrayList<Entry>()
        val perf = session.performance
        val fpsHistory = perf?.fps ?: emptyList()
        // If there are no fps samples, maxFps is 0, so the fallback below picks tfps.
        val maxFps = fpsHistory.maxOrNull().run {
            this?.toFloat() ?: 0f
        }
        // Use the tfps samples when the fps samples never reach 1
        val fps = if (maxFps < 1f) perf?.tfps ?: emptyList() else perf?.fps ?: emptyList()

        // For example, 45 fps becomes 45 / 60 = 0.75, and 50% CPU becomes 0.5.
        val values = when (metric) {
            ChartMetric.FPS -> scaleValues(fps, fpsMax)
            ChartMetric.CPU -> scaleValues(perf?.cpu ?: emptyList(), cpuMax)
            ChartMetric.BATTERY_USAGE -> scaleValues(perf?.battery ?: emptyList(), batteryMax)
            ChartMetric.TEMPERATURE -> scaleValues(perf?.temperature ?: emptyList(), temperatureMax)
            ChartMetric.GPU -> scaleValues(perf?.gpu ?: emptyList(), gpuMax)
        }

        // Samples are drawn in reverse order for right-to-left layouts
        for (i in values.indices) {
            val valueIndex = if (isRtl) values.size - 1 - i else i
            entries.add(Entry(startX + i, values[valueIndex]))
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.setDrawCircles(false)
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        dataSet.setDrawFilled(true)
        // Unlike LinesChart, the fill here is fully opaque and the line is drawn at alpha 77.
        dataSet.setFillColor(context.getColor(ChartColorMapper.colorFor(session.modeType)))
        dataSet.setFillAlpha(255)
        dataSet.setColor(context.getColor(ChartColorMapper.colorFor(session.modeType)), 77)
        return dataSet
    }

    /**
     * Each value is divided by the divisor, and the order is kept. An empty list gives an empty
     * list.
     */
    fun scaleValues(values: List<Float>, divisor: Float): List<Float> {
        val result = ArrayList<Float>()
        for (value in values) {
            result.add(value / divisor)
        }
        return result
    }

    // Short segment at the top of the chart separating two sessions
    fun createDividerLine(position: Float): LineDataSet {
        val entries = ArrayList<Entry>()
        // The segment runs flat along the top edge from position to position + sessionGap. LINEAR
        // mode keeps it straight.
        entries.add(Entry(position, yAxisMax))
        entries.add(Entry(position + sessionGap, yAxisMax))
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.setDrawCircles(false)
        dataSet.setMode(LineDataSet.Mode.LINEAR)
        dataSet.setDrawFilled(true)
        dataSet.setLineWidth(0.1f)
        dataSet.setColor(context.getColor(R.color.chart_color_divider), 255)
        dataSet.setFillColor(context.getColor(R.color.chart_color_divider))
        dataSet.setFillAlpha(255)
        return dataSet
    }

    /**
     * For FPS this counts the list createSessionDataSet plotted, tfps when fps never reaches 1.
     */
    fun countSamples(session: GameSession, metric: ChartMetric): Int {
        // This must return the same count as the number of entries createSessionDataSet builds,
        // because setSessions uses it to advance the x offset.
        return when (metric) {
            ChartMetric.FPS -> session.performance?.let { if ((it.fps.maxOrNull() ?: 0f) < 1f) it.tfps else it.fps }?.size ?: 0
            ChartMetric.CPU -> session.performance?.cpu?.size ?: 0
            ChartMetric.BATTERY_USAGE -> session.performance?.battery?.size ?: 0
            ChartMetric.TEMPERATURE -> session.performance?.temperature?.size ?: 0
            ChartMetric.GPU -> session.performance?.gpu?.size ?: 0
        }
    }

    /**
     * Sessions are plotted in list order, left to right. Only the samples within each session are
     * reversed for right-to-left layouts.
     */
    fun setSessions(sessions: List<GameSession>, mode: ChartMetric) {
        val dataSets = ArrayList<ILineDataSet?>()
        var currentStartX = 0f
        for (i in sessions.indices) {
            dataSets.add(createSessionDataSet(sessions[i], mode, currentStartX))
            val sampleCount = countSamples(sessions[i], mode)
            // After this step, currentStartX is one past the session's last x coordinate.
            currentStartX += sampleCount
            if (i < sessions.size - 1) {
                // The divider starts at the last sample of the session just drawn.
                dataSets.add(createDividerLine(currentStartX - 1f))
                // The next session starts at the divider's far end. For example, with 10 samples
                // the offset becomes 10, the divider spans 9 to 9.5, and the next session begins
                // at 10 + 0.5 − 1 = 9.5.
                currentStartX += sessionGap - 1f
            }
        }
        data = LineData(dataSets)
        configureAxes()
        invalidate()
    }

    /**
     * This installs an empty data set rather than null, then reapplies the same axis styling as
     * setSessions.
     */
    fun clearData() {
        data = LineData(ArrayList())
        configureAxes()
        invalidate()
    }

    /**
     * This disables clicks and touch, so the chart is display-only. It is called after every data
     * change.
     */
    fun configureAxes() {
        description.text = ""
        legend.isEnabled = false
        setDrawMarkers(false)
        isClickable = false
        isEnabled = false
        setTouchEnabled(false)
        xAxis.setDrawLabels(false)
        xAxis.setLabelCount(1, true)
        xAxis.setAxisLineColor(context.getColor(R.color.chart_color_divider))
        xAxis.setGridColor(context.getColor(R.color.chart_color_divider))
        xAxis.setAxisLineWidth(2f)
        xAxis.setGridLineWidth(2f)
        val yAxis = getAxis(YAxis.AxisDependency.LEFT)
        yAxis.setDrawZeroLine(true)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(yAxisMax)
        yAxis.setAxisLineColor(context.getColor(R.color.chart_color_divider))
        yAxis.setGridColor(context.getColor(R.color.chart_color_divider))
        yAxis.setZeroLineColor(context.getColor(R.color.chart_color_divider))
        yAxis.setAxisLineWidth(2f)
        yAxis.setGridLineWidth(2f)
        yAxis.setZeroLineWidth(2f)
        yAxis.setLabelCount(1, true)
        val secondYAxis = getAxis(YAxis.AxisDependency.RIGHT)
        secondYAxis.setDrawZeroLine(false)
        secondYAxis.setDrawGridLines(false)
        secondYAxis.setDrawLabels(false)
        secondYAxis.setAxisMinimum(0f)
        secondYAxis.setAxisMaximum(yAxisMax)
        secondYAxis.setLabelCount(1, true)
        secondYAxis.setAxisLineColor(context.getColor(R.color.chart_color_divider))
        secondYAxis.setGridColor(context.getColor(R.color.chart_color_divider))
        secondYAxis.setAxisLineWidth(2f)
        secondYAxis.setGridLineWidth(2f)
    }
}
