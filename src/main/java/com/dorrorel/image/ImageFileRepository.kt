package com.dorrorel.image

import android.graphics.Bitmap
import com.dorrorel.data.model.NotificationType
import f.c.p
import f.c.w
import java.io.File

interface ImageFileRepository {
    fun getActionStream(): p<Pair<NotificationType, Any?>>
    fun saveBitmap(bitmap: Bitmap, fileName: String): w<File>
    /**
     * filePath is read as a content URI string on Android 10 and later, and as a filesystem path
     * before that.
     */
    fun saveImageFromPath(filePath: String, fileName: String): w<File>
}
