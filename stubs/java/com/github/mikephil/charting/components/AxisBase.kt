// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// keeps an axis' settings (axis line, labels, grid lines, minimum). The stand-in chart draws no axes.
package com.github.mikephil.charting.components

abstract class AxisBase : ComponentBase() {
    var isDrawAxisLineEnabled: Boolean = true
        private set
    var isDrawLabelsEnabled: Boolean = true
        private set
    var isDrawGridLinesEnabled: Boolean = true
        private set
    var axisMinimum: Float = 0f

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }
}
