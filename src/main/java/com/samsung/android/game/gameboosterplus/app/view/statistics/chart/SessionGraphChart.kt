package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import domain.model.GameSession
import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import d8.isRtl
import n8.ChartMetric
import n8.ModeColors
import p3.e_2
import q3.YAxis
import r3.LineData
import r3.LineDataSet
import v3.ILineDataSet

class SessionGraphChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : e_2(
    context, attrs, defStyle
) {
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
    @JvmField
    val yAxisMax = 1.05f
    @JvmField
    val sessionGap = 0.5f

    fun createSessionDataSet(
        session: GameSession,
        metric: ChartMetric,
        startX: Float
    ): LineDataSet {
        // The direction is read on every call, so a layout direction change takes effect at the
        // next setSessions.
        val isRtl = isRtl(this)
        val entries = ArrayList<Entry>()
        val perf = session.performance
        val fpsHistory = perf?.fps ?: emptyList()
        val maxFps = fpsHistory.maxOrNull().run {
            this?.toFloat() ?: 0f
        }
        // Use the tfps samples when the fps samples never reach 1
        val fps = if (maxFps < 1f) perf?.tfps ?: emptyList() else perf?.fps ?: emptyList()

        // Each metric is divided by its maximum so every curve fits the shared 0 to 1.05 axis. For
        // example, 30 fps becomes 0.5. A value above the maximum, such as 63 fps (1.05), rises
        // past 1.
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
            // The x values run from startX upward whatever the direction; only the order of the
            // samples is reversed.
            entries.add(Entry(startX + i, values[valueIndex]))
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.q0(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.C0(false)
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        dataSet.y0(true)
        dataSet.A0(context.getColor(ModeColors.colorRes(session.modeType)))
        dataSet.z0(255)
        dataSet.p0(context.getColor(ModeColors.colorRes(session.modeType)), 77)
        return dataSet
    }

    /**
     * This returns a new list and leaves the input unchanged. An empty input gives an empty
     * result.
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
        // The segment sits at yAxisMax, the top of the axis range, so it stays above the
        // normalised session curves.
        entries.add(Entry(position, yAxisMax))
        entries.add(Entry(position + sessionGap, yAxisMax))
        val dataSet = LineDataSet(entries, "")
        dataSet.q0(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.C0(false)
        dataSet.setMode(LineDataSet.Mode.LINEAR)
        dataSet.y0(true)
        dataSet.B0(0.1f)
        dataSet.p0(context.getColor(R.color.chart_color_divider), 255)
        dataSet.A0(context.getColor(R.color.chart_color_divider))
        dataSet.z0(255)
        return dataSet
    }

    /**
     * For FPS this counts the fps list even when createSessionDataSet plotted tfps instead.
     */
    fun countSamples(session: GameSession, metric: ChartMetric): Int {
        return when (metric) {
            ChartMetric.FPS -> session.performance?.fps?.size ?: 0
            ChartMetric.CPU -> session.performance?.cpu?.size ?: 0
            ChartMetric.BATTERY_USAGE -> session.performance?.battery?.size ?: 0
            ChartMetric.TEMPERATURE -> session.performance?.temperature?.size ?: 0
            ChartMetric.GPU -> session.performance?.gpu?.size ?: 0
        }
    }

    /**
     * Sessions are laid out one after another along x. Session A with 3 samples covers x 0 to 2,
     * so currentStartX becomes 3. The divider then runs from 2 to 2.5, and currentStartX drops to
     * 2.5, so session B starts at the divider's far end. No divider follows the last session. An
     * empty list gives an empty LineData.
     */
    fun setSessions(sessions: List<GameSession>, mode: ChartMetric) {
        val dataSets = ArrayList<ILineDataSet?>()
        var currentStartX = 0f
        for (i in sessions.indices) {
            dataSets.add(createSessionDataSet(sessions[i], mode, currentStartX))
            val sampleCount = countSamples(sessions[i], mode)
            currentStartX += sampleCount
            if (i < sessions.size - 1) {
                dataSets.add(createDividerLine(currentStartX - 1f))
                currentStartX += sessionGap - 1f
            }
        }
        data = LineData(dataSets)
        configureAxes()
        invalidate()
    }

    /**
     * The chart is emptied through an empty LineData, not a null one, and the axes are still
     * configured.
     */
    fun clearData() {
        data = LineData(ArrayList())
        configureAxes()
        invalidate()
    }

    fun configureAxes() {
        description.l("")
        legend.g(false)
        setDrawMarkers(false)
        isClickable = false
        isEnabled = false
        setTouchEnabled(false)
        val xAxis = xAxis
        xAxis.K(false)
        xAxis.setLabelCount(1, true)
        xAxis.E(context.getColor(R.color.chart_color_divider))
        xAxis.L(context.getColor(R.color.chart_color_divider))
        xAxis.F(2f)
        xAxis.M(2f)
        val yAxis = getAxis(YAxis.AxisDependency.LEFT)
        yAxis.h0(true)
        yAxis.K(false)
        yAxis.J(false)
        yAxis.H(0f)
        yAxis.G(yAxisMax)
        yAxis.E(context.getColor(R.color.chart_color_divider))
        yAxis.L(context.getColor(R.color.chart_color_divider))
        yAxis.i0(context.getColor(R.color.chart_color_divider))
        yAxis.F(2f)
        yAxis.M(2f)
        yAxis.j0(2f)
        yAxis.setLabelCount(1, true)
        val secondYAxis = getAxis(YAxis.AxisDependency.RIGHT)
        secondYAxis.h0(false)
        secondYAxis.J(false)
        secondYAxis.K(false)
        secondYAxis.H(0f)
        secondYAxis.G(yAxisMax)
        secondYAxis.setLabelCount(1, true)
        secondYAxis.E(context.getColor(R.color.chart_color_divider))
        secondYAxis.L(context.getColor(R.color.chart_color_divider))
        secondYAxis.F(2f)
        secondYAxis.M(2f)
    }
}
