/*
 * Renders two views into bitmaps and places them side by side on a white canvas with a fixed
 * margin, returning the combined image. Bitmap sizes come from measuredWidth and measuredHeight,
 * so both views must already have been measured. Bitmap.createBitmap throws if either size is
 * zero.
 */
package com.dorrorel.view.feeddetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

class ImageComparison {

    companion object {

        private const val MARGIN_PX = 15f

        fun compare(
            imageCompareFeed: View,
            imageFeed: View
        ): Bitmap {
            return sideBySide(
                captureView(imageCompareFeed),
                captureView(imageFeed)
            )
        }

        private fun captureView(view: View): Bitmap {
            val bitmap: Bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Lays the view out again at its current bounds before drawing it into the
            // bitmap-backed canvas.
            view.layout(view.left, view.top, view.right, view.bottom)
            view.draw(canvas)
            return bitmap
        }

        private fun sideBySide(
            bitmap1: Bitmap,
            bitmap2: Bitmap
        ): Bitmap {
            // Example: two bitmaps 100 px wide give 100 + 100 + 45 = 245 px, with margins at the
            // left, between and right. The height follows only bitmap1's height plus 30.
            val combinedBitmap = Bitmap.createBitmap(
                bitmap1.width + bitmap2.width + MARGIN_PX.toInt() * 3,
                bitmap1.height + MARGIN_PX.toInt() * 2,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(combinedBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap1, MARGIN_PX, MARGIN_PX, null)
            // The second image starts at width1 + 30, which leaves a 15 px gap after the first
            // image ends at width1 + 15.
            canvas.drawBitmap(
                bitmap2,
                bitmap1.width + MARGIN_PX * 2,
                MARGIN_PX, null
            )
            return combinedBitmap
        }
    }
}
