// Stand-in for fotoapparat (io.fotoapparat:fotoapparat), a plain camera: it has one back lens offering a few small
// picture sizes. start() opens it (the resolution selectors pick the sizes), takePicture() yields a bitmap of the
// chosen picture size filled with one grey, stop() closes it. A picture taken while stopped fails.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.none
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraRenderer
import java.util.concurrent.Callable

class Fotoapparat @JvmOverloads constructor(
        private val context: Context,
        private val view: CameraRenderer,
        private val lensPosition: LensPositionSelector = back(),
        private val cameraConfiguration: CameraConfiguration = CameraConfiguration(),
        private val scaleType: ScaleType = ScaleType.CenterCrop,
        private val logger: Logger = none(),
        private val cameraErrorCallback: (CameraException) -> Unit = {}
) {

    private val lenses = listOf(LensPosition.Back)
    private val supportedSizes = listOf(Resolution(160, 120), Resolution(320, 240), Resolution(640, 360))

    @Volatile
    private var pictureSize: Resolution? = null

    fun start() {
        // The camera opens inside start() on the calling thread here, whereas Fotoapparat opens it
        // on its own background thread.
        val lens = lensPosition(lenses)
        if (lens == null) {
            cameraErrorCallback(CameraException("No camera matches the selected lens position"))
            return
        }
        val preview = cameraConfiguration.previewResolution(supportedSizes) ?: supportedSizes.last()
        pictureSize = cameraConfiguration.pictureResolution(supportedSizes) ?: supportedSizes.last()
        view.setScaleType(scaleType)
        view.setPreviewResolution(preview)
        logger.log("Camera opened: $lens, preview $preview, picture $pictureSize")
    }

    fun stop() {
        pictureSize = null
        logger.log("Camera closed")
    }

    fun isAvailable(selector: LensPositionSelector): Boolean = selector(lenses) != null

    fun takePicture(): PhotoResult {
        val size = pictureSize
        logger.log("Take picture")
        return PhotoResult(PendingResult(Callable {
            if (size == null) {
                throw CameraException("Camera is not started")
            }
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.GRAY)
            // Rotation is always 0 here, whereas Fotoapparat reports the degrees needed to turn
            // the picture upright.
            BitmapPhoto(bitmap, 0)
        }))
    }
}
