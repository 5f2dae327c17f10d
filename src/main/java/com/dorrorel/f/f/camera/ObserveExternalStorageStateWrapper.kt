/*
 * Wraps an Observable-of-Permission function as an ObservableTransformer for compose, and apply
 * simply calls the function on the stream.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.model.Permission
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal class ObserveExternalStorageStateWrapper(private val function: (Observable<Permission>) -> Observable<Permission>) :
        ObservableTransformer<Permission, Permission> {

    override fun apply(upstream: Observable<Permission>) = function(upstream)
}
