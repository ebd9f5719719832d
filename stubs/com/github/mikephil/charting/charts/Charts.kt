// Stand-in for MPAndroidChart's charts (not served by a reachable registry): plain bars and lines, selection by tap.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs

abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {
    var data: T? = null
        set(value) { field = value; highlighted = null }
    var description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    var highlighted: Highlight? = null
        private set
    private var touchEnabled = true
    private var drawMarkers = true
    private var selectionListener: OnChartValueSelectedListener? = null
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val density get() = resources.displayMetrics.density

    /**
     * Only stored: no marker is ever drawn in this stub, whereas the library draws a marker over
     * the highlighted entry when one is set.
     */
    fun setDrawMarkers(enabled: Boolean) { drawMarkers = enabled }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) { selectionListener = l }

    /** Highlights the entry of the data set nearest to [x], telling the listener. */
    fun highlightValue(x: Float, dataSetIndex: Int) = highlightValue(x, dataSetIndex, true)

    fun highlightValue(x: Float, dataSetIndex: Int, callListener: Boolean) {
        val e = data?.dataSets?.getOrNull(dataSetIndex)?.entries?.minByOrNull { abs(it.x - x) }
        highlightValue(e?.let { Highlight(it.x, it.y, dataSetIndex) }, callListener)
    }

    open fun highlightValue(h: Highlight?, callListener: Boolean) {
        highlighted = h
        if (callListener) {
            val e = h?.let { data?.dataSets?.getOrNull(it.dataSetIndex)?.entries?.firstOrNull { e -> e.x == it.x } }
            if (h == null || e == null) selectionListener?.onNothingSelected() else selectionListener?.onValueSelected(e, h)
        }
        invalidate()
    }

    /** The highlight for a tap at the view point, or null. */
    protected abstract fun highlightAt(px: Float, py: Float): Highlight?

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled || data == null) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val h = highlightAt(event.x, event.y)
            // A tap on the highlighted value, or beside every value, clears the highlight.
            highlightValue(if (h == highlighted) null else h, true)
        }
        return true
    }
}

abstract class BarLineChartBase<T : ChartData<*>>(context: Context, attrs: AttributeSet?, defStyle: Int) :
    Chart<T>(context, attrs, defStyle) {
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    /**
     * Only stored, like pinchZoom: this stub neither drags nor zooms, whereas the library chart
     * pans and pinch-zooms by touch.
     */
    var isDragEnabled = true
    private var pinchZoom = false
    private var drawGridBackground = false

    fun getAxis(dependency: YAxis.AxisDependency) = if (dependency == YAxis.AxisDependency.LEFT) axisLeft else axisRight
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }

    protected open fun xMin(d: T) = xAxis.axisMinimum ?: d.xMin
    protected open fun xMax(d: T) = xAxis.axisMaximum ?: d.xMax
    private fun yMin(d: T, a: YAxis) = a.axisMinimum ?: minOf(0f, d.yMin(a.axisDependency))
    private fun yMax(d: T, a: YAxis) = a.axisMaximum ?: d.yMax(a.axisDependency)
    protected val cl get() = paddingLeft + 4 * density
    protected val cr get() = width - paddingRight - 4 * density
    protected val ct get() = paddingTop + 4 * density
    protected val cb get() = height - paddingBottom - 4 * density

    protected fun toPxX(d: T, x: Float): Float {
        val min = xMin(d); val max = xMax(d)
        return cl + if (max > min) (x - min) / (max - min) * (cr - cl) else 0f
    }

    protected fun toPxY(d: T, y: Float, dependency: YAxis.AxisDependency): Float {
        val axis = getAxis(dependency); val min = yMin(d, axis); val max = yMax(d, axis)
        return cb - if (max > min) (y - min) / (max - min) * (cb - ct) else 0f
    }

    override fun highlightAt(px: Float, py: Float): Highlight? {
        val d = data ?: return null
        return d.dataSets.flatMapIndexed { i, set -> set.entries.map { i to it } }
            .minByOrNull { abs(toPxX(d, it.second.x) - px) }?.let { Highlight(it.second.x, it.second.y, it.first) }
    }

    protected abstract fun drawData(canvas: Canvas, d: T)

    /**
     * No axis labels, value texts, description or legend are drawn here, so drawLabels,
     * drawValues, drawValueAboveBar, the description text and the legend change nothing. The
     * library draws all of these.
     */
    override fun onDraw(canvas: Canvas) {
        val d = data ?: return
        if (drawGridBackground) canvas.drawColor(Color.rgb(240, 240, 240))
        drawData(canvas, d)
        paint.style = Paint.Style.STROKE
        fun line(axis: AxisBase, x0: Float, y0: Float, x1: Float, y1: Float) {
            paint.color = axis.axisLineColor; paint.strokeWidth = axis.axisLineWidth * density
            canvas.drawLine(x0, y0, x1, y1, paint)
        }
        if (xAxis.drawAxisLine) {
            if (xAxis.position != XAxis.XAxisPosition.TOP) line(xAxis, cl, cb, cr, cb)
            if (xAxis.position != XAxis.XAxisPosition.BOTTOM) line(xAxis, cl, ct, cr, ct)
        }
        if (axisLeft.isEnabled && axisLeft.drawAxisLine) line(axisLeft, cl, ct, cl, cb)
        if (axisRight.isEnabled && axisRight.drawAxisLine) line(axisRight, cr, ct, cr, cb)
        for (axis in listOf(axisLeft, axisRight)) {
            if (!axis.isEnabled) continue
            val steps = (axis.labelCount - 1).coerceAtLeast(1)
            val min = yMin(d, axis); val max = yMax(d, axis)
            paint.color = axis.gridColor; paint.strokeWidth = axis.gridLineWidth * density
            if (axis.drawGridLines) for (i in 0 until axis.labelCount) {
                val y = toPxY(d, min + (max - min) * i / steps, axis.axisDependency)
                canvas.drawLine(cl, y, cr, y, paint)
            }
            if (axis.drawZeroLine) {
                paint.color = axis.zeroLineColor; paint.strokeWidth = axis.zeroLineWidth * density
                val y = toPxY(d, 0f, axis.axisDependency)
                canvas.drawLine(cl, y, cr, y, paint)
            }
        }
        if (xAxis.drawGridLines) {
            paint.color = xAxis.gridColor; paint.strokeWidth = xAxis.gridLineWidth * density
            val steps = (xAxis.labelCount - 1).coerceAtLeast(1)
            for (i in 0 until xAxis.labelCount) {
                val x = toPxX(d, xMin(d) + (xMax(d) - xMin(d)) * i / steps)
                canvas.drawLine(x, ct, x, cb, paint)
            }
        }
    }
}

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<BarData>(context, attrs, defStyle) {
    private var drawValueAboveBar = true
    private var drawBarShadow = false

    fun setDrawValueAboveBar(enabled: Boolean) { drawValueAboveBar = enabled }
    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }

    override fun xMin(d: BarData) = xAxis.axisMinimum ?: (d.xMin - d.barWidth / 2)
    override fun xMax(d: BarData) = xAxis.axisMaximum ?: (d.xMax + d.barWidth / 2)

    override fun drawData(canvas: Canvas, d: BarData) {
        d.dataSets.forEachIndexed { i, set ->
            for (e in set.entries) {
                val l = toPxX(d, e.x - d.barWidth / 2); val r = toPxX(d, e.x + d.barWidth / 2)
                val t = toPxY(d, e.y, set.axisDependency); val b = toPxY(d, 0f, set.axisDependency)
                if (drawBarShadow) {
                    paint.style = Paint.Style.FILL; paint.color = Color.LTGRAY
                    canvas.drawRect(l, ct, r, b, paint)
                }
                val lit = highlighted.let { it != null && it.dataSetIndex == i && it.x == e.x }
                paint.style = Paint.Style.FILL
                paint.color = if (lit) (set.highLightColor and 0xFFFFFF) or (set.highLightAlpha shl 24) else set.color
                canvas.drawRect(l, minOf(t, b), r, maxOf(t, b), paint)
                if (set.barBorderWidth > 0f) {
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = set.barBorderWidth * density
                    canvas.drawRect(l, minOf(t, b), r, maxOf(t, b), paint)
                }
            }
        }
    }
}

open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<LineData>(context, attrs, defStyle) {

    /**
     * A highlighted entry gets no mark on a line chart in this stub, while the library draws
     * highlight indicator lines through it.
     */
    override fun drawData(canvas: Canvas, d: LineData) {
        for (set in d.dataSets) {
            if (set.entries.isEmpty()) continue
            val points = set.entries.map { toPxX(d, it.x) to toPxY(d, it.y, set.axisDependency) }
            val path = Path().apply {
                moveTo(points[0].first, points[0].second)
                points.zipWithNext { (px, py), (x, y) ->
                    if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y) else lineTo(x, y)
                }
            }
            if (set.drawFilled) {
                val base = toPxY(d, 0f, set.axisDependency)
                val fill = Path(path).apply { lineTo(points.last().first, base); lineTo(points[0].first, base); close() }
                paint.style = Paint.Style.FILL
                paint.color = (set.fillColor and 0xFFFFFF) or (set.fillAlpha shl 24)
                canvas.drawPath(fill, paint)
            }
            paint.style = Paint.Style.STROKE; paint.color = set.color; paint.strokeWidth = set.lineWidth * density
            canvas.drawPath(path, paint)
            if (set.drawCircles) {
                paint.style = Paint.Style.FILL
                points.forEach { canvas.drawCircle(it.first, it.second, 3 * density, paint) }
            }
        }
    }
}
