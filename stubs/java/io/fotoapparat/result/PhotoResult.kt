// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): the outcome of takePicture().
package io.fotoapparat.result

class PhotoResult internal constructor(private val pendingPhoto: PendingResult<BitmapPhoto>) {

    fun toBitmap(): PendingResult<BitmapPhoto> = pendingPhoto
}
