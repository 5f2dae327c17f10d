/*
 * True only for a non-null alert whose start and end hours are both -1.
 */
package com.dorrorel.model

object HydrationAlertUtil {

    fun isUnset(hydrationAlert: HydrationAlert?): Boolean =
        !(hydrationAlert == null || hydrationAlert.startHour != -1 || hydrationAlert.endHour != -1)
}
