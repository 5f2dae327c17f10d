/*
 * Scales a Picasso bitmap so its longer side equals the given width (landscape) or height
 * (portrait or square), keeping the aspect ratio, and recycles the source when a new bitmap is
 * produced.
 */
package com.dorrorel.image2

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

class ResizeTransformation(private val width: Int, private val height: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val targetWidth: Int
        val targetHeight: Int
        // Example: a 400x200 source with width 100 becomes 100x50, while a square source takes the
        // height branch.
        if (source.width > source.height) {
            targetWidth = width
            targetHeight = (targetWidth * (source.height.toDouble() / source.width)).toInt()
        } else {
            targetHeight = height
            targetWidth = (targetHeight * (source.width.toDouble() / source.height)).toInt()
        }
        val scaledBitmap: Bitmap = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
        if (scaledBitmap != source) {
            source.recycle()
        }
        return scaledBitmap
    }

    override fun key(): String {
        return "$width:$height"
    }
}
