// Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the data of a bar chart; the stand-in holds one data set.
package com.github.mikephil.charting.data

class BarData(val dataSet: BarDataSet)
