package com.samsung.android.game.gameboosterplus.app.view.statistics.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.samsung.android.game.gameboosterplus.R
import d8.isRtl
import n8.SessionState
import p3.BarChart
import q3.Description
import q3.XAxis
import q3.YAxis
import r3.BarData
import r3.BarDataSet
import t3.Highlight
import w3.OnChartValueSelectedListener

class WeeklyStatisticsChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BarChart(
    context, attrs, defStyle
), OnChartValueSelectedListener {
    @JvmField
    var listener: SessionState? = null
    /**
     * A bar's width plus one spacing gives a step of exactly 1 per bar, which onValueSelected
     * relies on to recover the day index.
     */
    @JvmField
    val barWidth = 0.9f
    @JvmField
    val barSpacing = 0.1f

    fun createBarDataSet(values: List<Float>): BarDataSet {
        val isRtl = isRtl(this)
        val entries = ArrayList<BarEntry>()
        // Days are drawn in reverse order for right-to-left layouts
        for (i in values.indices) {
            // Values are reversed in right-to-left layouts, so index 0 is drawn at the rightmost
            // position.
            val valueIndex = if (isRtl) values.size - 1 - i else i
            entries.add(
                BarEntry(
                    barWidth * i + barSpacing * (i + 1),
                    values[valueIndex]
                )
            )
        }
        val dataSet = BarDataSet(entries, "")
        dataSet.q0(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        dataSet.o0(context.getColor(R.color.color_weekly_disable))
        dataSet.q0(false)
        dataSet.B0(0f)
        dataSet.x0(context.getColor(R.color.colorPrimary))
        dataSet.C0(255)
        return dataSet
    }

    fun setListener(listener: SessionState?) {
        this.listener = listener
    }

    /**
     * An empty list leaves the chart and its selection unchanged. selectedIndex is only applied
     * after the new data and axes are set.
     */
    fun setValues(values: List<Float>, selectedIndex: Int) {
        if (values.isNotEmpty()) {
            val dataSet = createBarDataSet(values)
            data = BarData(dataSet)
            configureAxes()
            setSelectedElement(selectedIndex)
            invalidate()
        }
    }

    fun configureAxes() {
        val colorDisable =
            resources.getColor(R.color.color_weekly_disable, context.theme)
        val colorDivider =
            resources.getColor(R.color.chart_color_divider, context.theme)
        val leftAxis = axisLeft
        leftAxis.K(false)
        leftAxis.i0(colorDivider)
        leftAxis.j0(1f)
        leftAxis.E(colorDivider)
        leftAxis.F(1f)
        leftAxis.L(colorDivider)
        leftAxis.M(1f)
        leftAxis.J(false)
        leftAxis.h0(true)
        leftAxis.H(0f)
        // The left axis stops at 1, so bar values are expected as fractions, and anything above 1
        // is cut off.
        leftAxis.G(1f)
        leftAxis.h(colorDisable)
        leftAxis.setLabelCount(1, true)
        val rightAxis = axisRight
        rightAxis.K(false)
        rightAxis.J(false)
        rightAxis.g0(false)
        rightAxis.setLabelCount(1, true)
        rightAxis.E(colorDivider)
        rightAxis.F(1f)
        rightAxis.L(colorDivider)
        rightAxis.M(1f)
        val xAxis: XAxis = xAxis
        xAxis.J(false)
        xAxis.E(colorDivider)
        xAxis.F(1f)
        xAxis.L(colorDivider)
        xAxis.M(1f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED)
        xAxis.I(true)
        xAxis.setLabelCount(1, true)
        // The x range from -0.5 to 6.6 is sized for seven bars, at 0.1 through 6.1.
        xAxis.G(6.6f)
        xAxis.H(-0.5f)
        xAxis.K(false)
        val desc = Description()
        desc.l("")
        description = desc
        setDrawMarkers(false)
        setDrawValueAboveBar(false)
        setDrawBarShadow(false)
        isClickable = true
        isEnabled = false
        // Touch stays on so bars can be selected and onValueSelected is reached, even though
        // isEnabled is false.
        setTouchEnabled(true)
        legend.g(false)
        setEnableOffset(true)
        setDrawGridBackground(false)
        setPinchZoom(false)
        a0 = false
        setOnChartValueSelectedListener(this)
        setEnableDeselect(false)
        setEnableSelectZero(false)
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Adding half a bar width and truncating maps bar x back to its index: 0.1 + 0.45 gives 0
        // and 6.1 + 0.45 gives 6. In right-to-left layouts, 6 minus that index undoes the reversal
        // from createBarDataSet. The formula assumes exactly seven bars.
        listener?.onDaySelected(if (isRtl(this)) 6 - (e.j() + barWidth / 2).toInt() else (e.j() + barWidth / 2).toInt())
    }

    override fun onNothingSelected() {}

    fun loadEmptyData() {
        // Seven zero bars keep the seven-day layout, with the last index, 6, selected.
        setValues(listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f), 6)
    }
}
