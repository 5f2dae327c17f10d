// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): how the preview fills its view.
package io.fotoapparat.parameter

enum class ScaleType {
    CenterCrop,
    CenterInside
}
