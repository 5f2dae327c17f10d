// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): the selector functions the app calls.
@file:JvmName("LensPositionSelectorsKt")

package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Resolution

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }

fun front(): LensPositionSelector = { firstOrNull { it == LensPosition.Front } }

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }
