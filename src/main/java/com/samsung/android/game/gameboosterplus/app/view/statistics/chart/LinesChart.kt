/*
 * Plots one list of floats as a smooth filled curve, coloured by game mode, with axes drawn only
 * as thin divider lines and no labels, touch or legend. setValues is the entry point:
 * createLineDataSet turns the list into a styled data set, setValues installs it as the chart
 * data, and configureAxes then fixes both y axes to the range 0 to 1.05. Values are expected to be
 * scaled to that range already.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import domain.model.GameMode
import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import app.chart.ChartColorMapper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class LinesChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LineChart(
    context, attrs, defStyle
) {
    /**
     * Each value's list index becomes its x coordinate, so samples are evenly spaced. For example,
     * [0.2, 0.8] gives points (0, 0.2) and (1, 0.8).
     */
    fun createLineDataSet(values: List<Float>, mode: GameMode): LineDataSet {
        val entries = ArrayList<Entry>()
        for (i in values.indices) {
            entries.add(Entry(i.toFloat(), values[i]))
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.setDrawCircles(false)
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        dataSet.setDrawFilled(true)
        // The line is drawn fully opaque (alpha 255), and the fill under it uses the same mode
        // colour at alpha 77 out of 255.
        dataSet.setColor(context.getColor(ChartColorMapper.colorFor(mode)), 255)
        dataSet.setFillColor(context.getColor(ChartColorMapper.colorFor(mode)))
        dataSet.setFillAlpha(77)
        return dataSet
    }

    fun setValues(values: List<Float>, modeType: GameMode) {
        // An empty list leaves the current chart data and styling unchanged.
        if (values.isNotEmpty()) {
            val dataSet = createLineDataSet(values, modeType)
            data = LineData(dataSet)
            // Axis styling is reapplied on every update after the new data is set, and invalidate
            // then redraws the chart.
            configureAxes()
            invalidate()
        }
    }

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
        xAxis.setGridLineWidth(2f)
        xAxis.setAxisLineWidth(2f)
        val yAxis = getAxis(YAxis.AxisDependency.LEFT)
        yAxis.setDrawZeroLine(true)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        // Both axes are pinned to the range 0 to 1.05, so a value of 1.0 sits just below the top
        // edge instead of touching it.
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(1.05f)
        yAxis.setAxisLineColor(context.getColor(R.color.chart_color_divider))
        yAxis.setGridColor(context.getColor(R.color.chart_color_divider))
        yAxis.setZeroLineColor(context.getColor(R.color.chart_color_divider))
        yAxis.setGridLineWidth(2f)
        yAxis.setAxisLineWidth(2f)
        yAxis.setZeroLineWidth(2f)
        yAxis.setLabelCount(1, true)
        // The right axis gets the same 0 to 1.05 range as the left one, but it draws no zero line.
        val secondYAxis: YAxis = getAxis(YAxis.AxisDependency.RIGHT)
        secondYAxis.setDrawZeroLine(false)
        secondYAxis.setDrawGridLines(false)
        secondYAxis.setDrawLabels(false)
        secondYAxis.setAxisMinimum(0f)
        secondYAxis.setAxisMaximum(1.05f)
        secondYAxis.setLabelCount(1, true)
        secondYAxis.setAxisLineColor(context.getColor(R.color.chart_color_divider))
        secondYAxis.setGridColor(context.getColor(R.color.chart_color_divider))
        secondYAxis.setGridLineWidth(2f)
        secondYAxis.setAxisLineWidth(2f)
    }

}
