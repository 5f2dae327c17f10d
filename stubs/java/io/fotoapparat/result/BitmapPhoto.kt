// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): a taken picture as a bitmap and its rotation.
package io.fotoapparat.result

import android.graphics.Bitmap

data class BitmapPhoto(
        @JvmField val bitmap: Bitmap,
        @JvmField val rotationDegrees: Int
)
