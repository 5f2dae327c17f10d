/*
 * Answers permission queries by checking the app's granted permissions through ContextCompat, and
 * forwards results pushed into a shared PublishSubject to observers. The checks are lazy:
 * Single.create runs its body on each subscription, so subscribing again sees the current grant
 * state. Any exception thrown during a check is passed to onError instead of escaping to the
 * caller.
 */
package com.dorrorel.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dorrorel.data.model.PermissionResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Implementation of the [PermissionsData] interface that checks granted permissions through [ContextCompat].
 *
 * Permission results from [permissionsSubject] are delivered on the io scheduler.
 */
class PermissionsDataImpl(private val context: Context, private val permissionsSubject: PublishSubject<PermissionResult>) : PermissionsData {
    override fun hasCameraPermission(): Single<Boolean> = Single.create {
        try {
            val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            it.onSuccess(hasPermission)
        } catch (e: Throwable) {
            it.onError(e)
        }
    }

    /**
     * Reports true only when both write and read external storage permissions are granted. If
     * either is denied, the result is false.
     */
    override fun hasStoragePermission(): Single<Boolean> = Single.create {
        try {
            val hasPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            it.onSuccess(hasPermission)
        } catch (e: Throwable) {
            it.onError(e)
        }
    }

    /**
     * A PublishSubject does not replay, so subscribers only see results pushed after they
     * subscribe. observeOn moves delivery to the io scheduler whatever thread emits.
     */
    override fun observePermissions(): Observable<PermissionResult> = permissionsSubject.observeOn(Schedulers.io())

}
