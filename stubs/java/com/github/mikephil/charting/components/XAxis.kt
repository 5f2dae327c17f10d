// Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the chart's horizontal axis; it only keeps its settings.
package com.github.mikephil.charting.components

class XAxis : AxisBase()
