// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// a View that keeps its data and draws each entry as one solid bar, side by side in entry order, its height
// proportional to y against the largest y, in the data set's colours cycled by index. A tap selects the bar under
// it, drawn in the data set's highlight colour, and tells the listener. Axes, legend and description keep their
// settings but are not drawn.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class BarChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()
    val legend = Legend()
    val description = Description()
    var data: BarData? = null

    private var listener: OnChartValueSelectedListener? = null
    private var selectedIndex = -1
    private var offsetLeft = 0f
    private var offsetTop = 0f
    private var offsetRight = 0f
    private var offsetBottom = 0f
    private val barPaint = Paint().apply { style = Paint.Style.FILL }

    /** Space left free around the bars, in pixels. */
    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        offsetLeft = left
        offsetTop = top
        offsetRight = right
        offsetBottom = bottom
    }

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) {
        listener = l
    }

    private fun barWidth(count: Int): Float = (width - offsetLeft - offsetRight) / count

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data?.dataSet ?: return
        val entries = set.values
        if (entries.isEmpty()) return
        val maxY = entries.maxOf { it.y }
        if (maxY <= 0f) return
        val barWidth = barWidth(entries.size)
        val bottom = height - offsetBottom
        val chartHeight = bottom - offsetTop
        entries.forEachIndexed { index, entry ->
            barPaint.color = if (index == selectedIndex) set.highLightColor else set.getColor(index)
            val left = offsetLeft + index * barWidth
            val top = bottom - chartHeight * (entry.y / maxY)
            canvas.drawRect(left, top, left + barWidth, bottom, barPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val entries = data?.dataSet?.values.orEmpty()
                val x = event.x - offsetLeft
                val index = if (entries.isEmpty() || x < 0f) -1 else (x / barWidth(entries.size)).toInt()
                selectedIndex = if (index in entries.indices) index else -1
                invalidate()
                if (index in entries.indices) {
                    val entry = entries[index]
                    listener?.onValueSelected(entry, Highlight(entry.x, entry.y, 0))
                } else {
                    listener?.onNothingSelected()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
