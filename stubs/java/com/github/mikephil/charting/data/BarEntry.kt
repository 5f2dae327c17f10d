// Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// one bar of a bar chart, at position x with height y.
package com.github.mikephil.charting.data

class BarEntry(x: Float, y: Float) : Entry(x, y)
