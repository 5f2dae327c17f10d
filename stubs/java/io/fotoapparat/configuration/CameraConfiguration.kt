// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): the camera settings the app passes (resolutions only).
package io.fotoapparat.configuration

import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.highestResolution

data class CameraConfiguration(
        val previewResolution: ResolutionSelector = highestResolution(),
        val pictureResolution: ResolutionSelector = highestResolution()
)
