// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): which camera of the device.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
    object External : LensPosition()
}
