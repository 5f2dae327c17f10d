// Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the selected value of a chart: its x and y and the index of its data set.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
