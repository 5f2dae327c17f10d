/*
 * Wraps a Kotlin function from Single<List<Album>> to SingleSource as a SingleTransformer, so that
 * it can be passed to compose.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.model.Album
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class AlbumsSingleAdapter(private val function: (Single<List<Album>>) -> SingleSource<List<Album>>) : SingleTransformer<List<Album>, List<Album>> {
    override fun apply(upstream: Single<List<Album>>): SingleSource<List<Album>> {
        return function(upstream)
    }

}
