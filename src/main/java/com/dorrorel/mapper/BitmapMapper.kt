/*
 * Converts a camera PhotoResult into an upright Bitmap, blocking until decoding finishes.
 */
package com.dorrorel.mapper

import android.graphics.Bitmap
import android.graphics.Matrix
import io.fotoapparat.result.PhotoResult

fun PhotoResult.toDomain(): Bitmap {
    val bitmap = toBitmap().await()
    // Undo the photo's rotation
    val matrix = Matrix().apply {
        // A reported 90 degrees becomes -90, which rotates the image back.
        postRotate((bitmap.rotationDegrees * -1).toFloat())
    }
    return Bitmap.createBitmap(bitmap.bitmap, 0, 0, bitmap.bitmap.width, bitmap.bitmap.height, matrix, true)
}
