/*
 * Writes bitmaps as JPEG files into the app cache directory and relays notification actions
 * through a shared PublishSubject. saveImageFromPath first decodes an image from a path and then
 * passes the bitmap to saveBitmap, which re-encodes and writes it. The path is read as a content
 * URI on Android Q and later, or as a file path before that. All file work runs only when the
 * returned Single is subscribed.
 */
package com.dorrorel.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import com.dorrorel.data.model.NotificationType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ImageFileRepositoryImpl(
        private val actionSubject: PublishSubject<Pair<NotificationType, Any?>>,
        private val contentResolver: ContentResolver,
        private val context: Context,
) : ImageFileRepository {

    override fun getActionStream(): Observable<Pair<NotificationType, Any?>> {
        return actionSubject
    }

    /**
     * Pairs the action with a null payload; PublishSubject does not replay, so only current
     * subscribers receive it.
     */
    override fun postAction(action: NotificationType) = actionSubject.onNext(action to null)

    override fun saveBitmap(bitmap: Bitmap, fileName: String): Single<File> =
            Single.create(SingleOnSubscribe {
                val storageDir: File = context.cacheDir
                val imageFile = File(storageDir, fileName)
                // createNewFile returns false when the file already exists, and FileOutputStream
                // then truncates it, so reusing a fileName overwrites the earlier image.
                imageFile.createNewFile()
                val bos = ByteArrayOutputStream()
                // The whole JPEG is encoded into memory first, then written to the file in one
                // call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, bos)
                val bitmapdata: ByteArray = bos.toByteArray()

                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(imageFile)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    it.onError(e)
                }
                if (fos != null) {
                    try {
                        fos.use { out ->
                            out.write(bitmapdata)
                            out.flush()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        it.onError(e)
                    }
                }
                // The emitter accepts only one terminal signal, so after an onError above, this
                // success does not reach the subscriber.
                it.onSuccess(imageFile)
            })

    override fun saveImageFromPath(filePath: String, fileName: String): Single<File> {
        return loadBitmap(filePath).flatMap { bitmap: Bitmap -> saveBitmap(bitmap, fileName) }
    }

    fun loadBitmap(fileName: String): Single<Bitmap> = Single.create(SingleOnSubscribe {
        try {
            // Only the stream is kept; the Uri half of the pair is ignored.
            val (inputStream: InputStream) = openInputStream(fileName)
            var out: Bitmap? = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            // decodeStream yields null for data it cannot decode, and the !! turns that into an
            // error sent to onError.
            it.onSuccess(out!!)
        } catch (e: Throwable) {
            it.onError(e)
        }
    })

    @Throws(FileNotFoundException::class)
    private fun openInputStream(fileName: String): Pair<InputStream, Uri> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) openContentStream(fileName) else openFileStream(fileName)
    }

    @Throws(FileNotFoundException::class)
    private fun openContentStream(fileName: String): Pair<InputStream, Uri> {
        val uri: Uri = Uri.parse(fileName)
        // openFileDescriptor can return null; the !! then throws, and loadBitmap reports that
        // through onError.
        val parcelFileDescriptor: ParcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")!!
        // Closing this stream also closes the file descriptor.
        val inputStream: InputStream = ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)

        return Pair(inputStream, uri)
    }

    @Throws(FileNotFoundException::class)
    private fun openFileStream(fileName: String): Pair<InputStream, Uri> {
        val file = File(fileName)
        return Pair(FileInputStream(file), Uri.fromFile(file))
    }

    companion object {
        const val IMAGE_QUALITY = 100
    }
}
