// Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the bars of a bar chart with their label and colours; the colours are cycled by entry index, and a selected bar
// takes the highlight colour. The value text
// settings are kept only: the stand-in chart draws no value labels.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarDataSet(val values: List<BarEntry>, val label: String) {
    private var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var highLightColor: Int = Color.rgb(255, 187, 115)
    var valueTextColor: Int = Color.BLACK
        private set
    var isDrawValuesEnabled: Boolean = true
        private set

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    /** The colour of the entry at [index]: the colours repeat when there are more entries than colours. */
    fun getColor(index: Int): Int = colors[index % colors.size]

    fun setValueTextColor(color: Int) {
        valueTextColor = color
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}
