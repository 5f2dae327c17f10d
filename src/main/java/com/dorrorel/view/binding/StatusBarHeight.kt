/*
 * Reads the system status bar height once and caches it in companion state shared by every caller.
 * It also converts a dimension resource to pixels.
 */
package com.dorrorel.view.binding

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

class StatusBarHeight {

    companion object {

        private var statusBarHeight = 0

        fun readStatusBarHeight(context: Context): Int {
            // Zero doubles as "not read yet", so a failed lookup or a real height of 0 is retried
            // on each call.
            if (statusBarHeight != 0) return statusBarHeight

            val resourceId = context.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            // getIdentifier returns 0 when no resource with that name exists.
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        /**
         * getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns
         * that value unchanged.
         */
        fun dimenToPx(dimenRes: Int, resources: Resources) = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenRes),
            resources.displayMetrics
        )
    }
}
