// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart, which no registry serves here):
// the part of a chart (axis, legend, description) that can be switched on or off. It only keeps the switch.
package com.github.mikephil.charting.components

abstract class ComponentBase {
    var isEnabled: Boolean = true
}
