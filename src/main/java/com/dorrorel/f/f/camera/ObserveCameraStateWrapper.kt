/*
 * Wraps an Observable-of-Permission function as an ObservableTransformer so compose can apply it,
 * and apply just forwards the stream.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.model.Permission
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal class ObserveCameraStateWrapper(private val function: (Observable<Permission>) -> Observable<Permission>) :
        ObservableTransformer<Permission, Permission> {

    override fun apply(upstream: Observable<Permission>) = function(upstream)
}
