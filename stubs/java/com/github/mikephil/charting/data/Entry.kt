// Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// one value of a chart, at position x with value y.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
