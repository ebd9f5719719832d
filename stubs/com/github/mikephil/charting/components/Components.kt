// Stand-in for MPAndroidChart's components (not served by a reachable registry): the settings the app's charts use.
package com.github.mikephil.charting.components

import android.graphics.Color

abstract class ComponentBase {
    var isEnabled = true
    internal var textColor = Color.BLACK

    fun setTextColor(color: Int) { textColor = color }
}

class Description : ComponentBase() {
    var text = ""
}

/**
 * Only stored: this stub's charts draw no legend, unlike the library, whose charts draw one by
 * default.
 */
class Legend : ComponentBase()

abstract class AxisBase : ComponentBase() {
    internal var axisLineColor = Color.GRAY
    internal var gridColor = Color.GRAY
    internal var axisLineWidth = 1f
    internal var gridLineWidth = 1f
    internal var drawLabels = true
    internal var drawGridLines = true
    internal var drawAxisLine = true
    /**
     * The force argument of setLabelCount is ignored and the count is used as given. The library
     * clamps the count to 2 through 25, and without force it places lines at rounded intervals.
     */
    internal var labelCount = 6
    internal var axisMinimum: Float? = null
    internal var axisMaximum: Float? = null

    fun setAxisLineColor(color: Int) { axisLineColor = color }
    fun setGridColor(color: Int) { gridColor = color }
    fun setAxisLineWidth(width: Float) { axisLineWidth = width }
    fun setGridLineWidth(width: Float) { gridLineWidth = width }
    fun setDrawLabels(enabled: Boolean) { drawLabels = enabled }
    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun setAxisMinimum(min: Float) { axisMinimum = min }
    fun setAxisMaximum(max: Float) { axisMaximum = max }

    /** Grid lines are drawn at [count] even steps from the minimum to the maximum. */
    fun setLabelCount(count: Int, force: Boolean) { labelCount = count }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED }

    internal var position = XAxisPosition.BOTTOM

    fun setPosition(pos: XAxisPosition) { position = pos }
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    internal var drawZeroLine = false
    internal var zeroLineColor = Color.GRAY
    internal var zeroLineWidth = 1f

    fun setDrawZeroLine(enabled: Boolean) { drawZeroLine = enabled }
    fun setZeroLineColor(color: Int) { zeroLineColor = color }
    fun setZeroLineWidth(width: Float) { zeroLineWidth = width }
}
