// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the chart's legend; it only keeps whether it is enabled. The stand-in chart draws no legend.
package com.github.mikephil.charting.components

class Legend : ComponentBase()
