// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): the view the preview is drawn into (a plain frame here).
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType

interface CameraRenderer {
    fun setScaleType(scaleType: ScaleType)
    fun setPreviewResolution(resolution: Resolution)
}

/**
 * Unlike fotoapparat's CameraView, this draws no preview; its setters only store the values.
 */
class CameraView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CameraRenderer {

    private var currentScaleType: ScaleType = ScaleType.CenterCrop
    private var currentPreviewResolution: Resolution? = null

    override fun setScaleType(scaleType: ScaleType) {
        currentScaleType = scaleType
    }

    override fun setPreviewResolution(resolution: Resolution) {
        currentPreviewResolution = resolution
    }
}
