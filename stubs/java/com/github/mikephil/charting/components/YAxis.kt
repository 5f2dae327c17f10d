// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the chart's left or right vertical axis; it only keeps its settings.
package com.github.mikephil.charting.components

class YAxis : AxisBase()
