package com.dorrorel.image

import android.graphics.Bitmap
import com.dorrorel.data.model.NotificationType
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

interface ImageFileRepository {
    fun getActionStream(): Observable<Pair<NotificationType, Any?>>
    /**
     * Tells the action stream's listeners (the main screen's snackbars) about a feed or photo change.
     */
    fun postAction(action: NotificationType)
    fun saveBitmap(bitmap: Bitmap, fileName: String): Single<File>
    /**
     * filePath is read as a content URI string on Android 10 and later, and as a filesystem path
     * before that.
     */
    fun saveImageFromPath(filePath: String, fileName: String): Single<File>
}
