// Stand-in for MPAndroidChart's data classes (not served by a reachable registry): entries, data sets and chart data.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(var x: Float, var y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

abstract class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    /**
     * Gray by default in this stub, whereas the library's data sets default to a light blue.
     */
    internal var color = Color.GRAY
    internal var highLightColor = Color.DKGRAY
    internal var drawValues = true
    internal var axisDependency = YAxis.AxisDependency.LEFT

    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setColor(color: Int) { this.color = color }
    fun setColor(color: Int, alpha: Int) { this.color = (color and 0xFFFFFF) or (alpha shl 24) }
    fun setHighLightColor(color: Int) { highLightColor = color }
    fun setAxisDependency(dependency: YAxis.AxisDependency) { axisDependency = dependency }
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label) {
    internal var highLightAlpha = 120
    internal var barBorderWidth = 0f

    fun setHighLightAlpha(alpha: Int) { highLightAlpha = alpha }
    fun setBarBorderWidth(width: Float) { barBorderWidth = width }
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label), ILineDataSet {
    enum class Mode { LINEAR, CUBIC_BEZIER }

    internal var mode = Mode.LINEAR
    internal var drawCircles = true
    internal var drawFilled = false
    internal var fillAlpha = 85
    internal var fillColor = Color.GRAY
    internal var lineWidth = 1f

    fun setMode(mode: Mode) { this.mode = mode }
    fun setDrawCircles(enabled: Boolean) { drawCircles = enabled }
    fun setDrawFilled(enabled: Boolean) { drawFilled = enabled }
    fun setFillAlpha(alpha: Int) { fillAlpha = alpha }
    fun setFillColor(color: Int) { fillColor = color }
    fun setLineWidth(width: Float) { lineWidth = width }
}

abstract class ChartData<T : DataSet<*>>(val dataSets: List<T>) {
    private val all get() = dataSets.flatMap { it.entries }
    val xMin get() = all.minOfOrNull { it.x } ?: 0f
    val xMax get() = all.maxOfOrNull { it.x } ?: 0f
    fun yMin(dep: YAxis.AxisDependency) = dataSets.filter { it.axisDependency == dep }.flatMap { it.entries }.minOfOrNull { it.y } ?: 0f
    fun yMax(dep: YAxis.AxisDependency) = dataSets.filter { it.axisDependency == dep }.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f
}

class BarData(vararg sets: BarDataSet) : ChartData<BarDataSet>(sets.toList()) {
    var barWidth = 0.85f
}

/**
 * Data sets that are not LineDataSet, and nulls, are dropped here. The library's LineData keeps
 * any ILineDataSet.
 */
class LineData(sets: List<ILineDataSet?>) : ChartData<LineDataSet>(sets.filterIsInstance<LineDataSet>()) {
    constructor(vararg sets: ILineDataSet) : this(sets.toList())
}
