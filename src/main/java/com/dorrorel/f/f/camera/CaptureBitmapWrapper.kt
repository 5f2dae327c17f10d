/*
 * Turns a Single-to-Single function into a SingleTransformer so it can be passed to compose, and
 * apply just calls that function.
 */
package com.dorrorel.f.f.camera

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class CaptureBitmapWrapper(private val function: (Single<Bitmap>) -> Single<Bitmap>) :
        SingleTransformer<Bitmap, Bitmap> {

    override fun apply(upstream: Single<Bitmap>) = function(upstream)
}
