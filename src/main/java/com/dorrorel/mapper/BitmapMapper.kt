package com.dorrorel.mapper

import android.graphics.Bitmap
import android.graphics.Matrix
import f.a.l.e_2

fun e_2.toDomain(): Bitmap {
    val bitmap = (b().b() as f.a.l.a)
    // Undo the photo's rotation
    val matrix = Matrix().apply {
        postRotate((bitmap.b * -1).toFloat())
    }
    // Filter true smooths pixels when the angle is not a multiple of 90.
    return Bitmap.createBitmap(bitmap.a, 0, 0, bitmap.a.width, bitmap.a.height, matrix, true)
}
