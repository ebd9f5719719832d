/*
 * Shows one bar per day for seven days and reports which day the user taps. setValues builds the
 * bars with createBarDataSet, installs them, styles the chart in configureAxes, and highlights the
 * selected day with setSelectedElement. Taps reach onValueSelected, which converts the bar's x
 * coordinate back to a day index for the listener. The highlightValue override uses two flags set
 * in configureAxes to ignore taps that would clear the highlight or pick an empty bar. In
 * right-to-left layouts, day index i is drawn at position 6 − i, both when building bars and when
 * converting selections.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.one_ui_components.extensions.isRTL
import app.chart.SelectionListener
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class WeeklyStatisticsChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BarChart(
    context, attrs, defStyle
), OnChartValueSelectedListener {
    /**
     * This receives the day index, from 0 to 6, after each accepted tap.
     */
    @JvmField
    var listener: SelectionListener? = null
    /**
     * Bar width plus spacing equals 1, so each bar sits 0.1 to the right of its integer position.
     */
    @JvmField
    val barWidth = 0.9f
    @JvmField
    val barSpacing = 0.1f

    fun createBarDataSet(values: List<Float>): BarDataSet {
        val isRtl = isRTL()
        val entries = ArrayList<BarEntry>()
        // Days are drawn in reverse order for right-to-left layouts
        for (i in values.indices) {
            val valueIndex = if (isRtl) values.size - 1 - i else i
            // The x coordinate works out to i + 0.1. For example, i = 0 gives 0.1 and i = 6 gives
            // 0.9·6 + 0.1·7 = 6.1.
            entries.add(
                BarEntry(
                    barWidth * i + barSpacing * (i + 1),
                    values[valueIndex]
                )
            )
        }
        val dataSet = BarDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.setColor(context.getColor(R.color.color_weekly_disable))
        dataSet.setDrawValues(false)
        dataSet.setBarBorderWidth(0f)
        dataSet.setHighLightColor(context.getColor(R.color.colorPrimary))
        dataSet.setHighLightAlpha(255)
        return dataSet
    }

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * An empty list changes nothing. selectedIndex is a day index and is mirrored for
     * right-to-left layouts inside setSelectedElement.
     */
    fun setValues(values: List<Float>, selectedIndex: Int) {
        if (values.isNotEmpty()) {
            val dataSet = createBarDataSet(values)
            // The data's bar width must match barWidth, because onValueSelected adds half of it
            // when mapping x back to an index.
            data = BarData(dataSet).also { it.barWidth = barWidth }
            configureAxes()
            setSelectedElement(selectedIndex)
            invalidate()
        }
    }

    /**
     * Touch is enabled for tapping bars, while drag and pinch zoom are off.
     */
    fun configureAxes() {
        val colorDisable =
            resources.getColor(R.color.color_weekly_disable, context.theme)
        val colorDivider =
            resources.getColor(R.color.chart_color_divider, context.theme)
        val leftAxis = axisLeft
        leftAxis.setDrawLabels(false)
        leftAxis.setZeroLineColor(colorDivider)
        leftAxis.setZeroLineWidth(1f)
        leftAxis.setAxisLineColor(colorDivider)
        leftAxis.setAxisLineWidth(1f)
        leftAxis.setGridColor(colorDivider)
        leftAxis.setGridLineWidth(1f)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(true)
        leftAxis.setAxisMinimum(0f)
        // Bar heights are shown on a range from 0 to 1.
        leftAxis.setAxisMaximum(1f)
        leftAxis.setTextColor(colorDisable)
        leftAxis.setLabelCount(1, true)
        val rightAxis = axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(1, true)
        rightAxis.setAxisLineColor(colorDivider)
        rightAxis.setAxisLineWidth(1f)
        rightAxis.setGridColor(colorDivider)
        rightAxis.setGridLineWidth(1f)
        xAxis.setDrawGridLines(false)
        xAxis.setAxisLineColor(colorDivider)
        xAxis.setAxisLineWidth(1f)
        xAxis.setGridColor(colorDivider)
        xAxis.setGridLineWidth(1f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED)
        xAxis.setDrawAxisLine(true)
        xAxis.setLabelCount(1, true)
        // The x range from −0.5 to 6.6 holds seven bars centred at 0.1 through 6.1, each 0.9 wide,
        // so the last bar ends at 6.55.
        xAxis.setAxisMaximum(6.6f)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setDrawLabels(false)
        val desc = Description()
        desc.text = ""
        description = desc
        setDrawMarkers(false)
        setDrawValueAboveBar(false)
        setDrawBarShadow(false)
        isClickable = true
        isEnabled = false
        setTouchEnabled(true)
        legend.isEnabled = false
        setDrawGridBackground(false)
        setPinchZoom(false)
        isDragEnabled = false
        setOnChartValueSelectedListener(this)
        // Both flags are set to false here, which makes highlightValue keep the current day when a
        // tap lands on empty space or on a zero-height bar.
        setEnableDeselect(false)
        setEnableSelectZero(false)
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Adding half a bar width and truncating recovers the position. For example, 6.1 + 0.45 =
        // 6.55 gives 6, and 0.1 + 0.45 gives 0. This assumes exactly seven bars when mirroring for
        // right-to-left layouts.
        listener?.onIndexChanged(if (isRTL()) 6 - (e.x + barWidth / 2).toInt() else (e.x + barWidth / 2).toInt())
    }

    override fun onNothingSelected() {}

    private var enableDeselect = true
    private var enableSelectZero = true

    fun setEnableDeselect(enabled: Boolean) { enableDeselect = enabled }

    fun setEnableSelectZero(enabled: Boolean) { enableSelectZero = enabled }

    /** Highlights the bar of the day index, without telling the listener. */
    fun setSelectedElement(index: Int) {
        // The x coordinate here uses the same formula as createBarDataSet, so the highlight
        // matches the bar at that position.
        val position = if (isRTL()) 6 - index else index
        // The call passes callListener as false, so the listener is not notified and the guard in
        // highlightValue does not block it. Even a zero-height bar can be highlighted this way.
        highlightValue(barWidth * position + barSpacing * (position + 1), 0, false)
    }

    // A tap that would clear the highlight, or select a zero-height bar, keeps the current day.
    override fun highlightValue(h: Highlight?, callListener: Boolean) {
        // Only listener-driven highlights, meaning user taps, are filtered here. Programmatic
        // highlights always pass through.
        if (callListener && (h == null && !enableDeselect || h != null && h.y == 0f && !enableSelectZero)) return
        super.highlightValue(h, callListener)
    }

    fun loadEmptyData() {
        // This draws seven zero-height bars with the last day index selected.
        setValues(listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f), 6)
    }
}
