package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import domain.model.GameMode
import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import n8.ModeColors
import p3.e_2
import q3.YAxis
import r3.LineData
import r3.LineDataSet

class LinesChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : e_2(
    context, attrs, defStyle
) {
    /**
     * Each value is plotted at its list index as x, so 3 values land at x = 0, 1 and 2. Values are
     * drawn as given, against a left axis fixed to the range 0 to 1.05.
     */
    fun createLineDataSet(values: List<Float>, mode: GameMode): LineDataSet {
        val entries = ArrayList<Entry>()
        for (i in values.indices) {
            entries.add(Entry(i.toFloat(), values[i]))
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.q0(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.C0(false)
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        dataSet.y0(true)
        dataSet.p0(context.getColor(ModeColors.colorRes(mode)), 255)
        dataSet.A0(context.getColor(ModeColors.colorRes(mode)))
        dataSet.z0(77)
        return dataSet
    }

    fun setValues(values: List<Float>, modeType: GameMode) {
        // An empty list leaves the chart untouched, so whatever data it already showed stays on
        // screen.
        if (values.isNotEmpty()) {
            val dataSet = createLineDataSet(values, modeType)
            data = LineData(dataSet)
            configureAxes()
            invalidate()
        }
    }

    /**
     * Both y axes get the same 0 to 1.05 range. Input values above 1.05 fall outside the visible
     * range.
     */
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
        xAxis.M(2f)
        xAxis.F(2f)
        val yAxis = getAxis(YAxis.AxisDependency.LEFT)
        yAxis.h0(true)
        yAxis.K(false)
        yAxis.J(false)
        yAxis.H(0f)
        yAxis.G(1.05f)
        yAxis.E(context.getColor(R.color.chart_color_divider))
        yAxis.L(context.getColor(R.color.chart_color_divider))
        yAxis.i0(context.getColor(R.color.chart_color_divider))
        yAxis.M(2f)
        yAxis.F(2f)
        yAxis.j0(2f)
        yAxis.setLabelCount(1, true)
        val secondYAxis: YAxis = getAxis(YAxis.AxisDependency.RIGHT)
        secondYAxis.h0(false)
        secondYAxis.J(false)
        secondYAxis.K(false)
        secondYAxis.H(0f)
        secondYAxis.G(1.05f)
        secondYAxis.setLabelCount(1, true)
        secondYAxis.E(context.getColor(R.color.chart_color_divider))
        secondYAxis.L(context.getColor(R.color.chart_color_divider))
        secondYAxis.M(2f)
        secondYAxis.F(2f)
    }

}
