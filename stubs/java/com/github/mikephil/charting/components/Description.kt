// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the chart's description text; it only keeps whether it is enabled. The stand-in chart draws no description.
package com.github.mikephil.charting.components

class Description : ComponentBase()
