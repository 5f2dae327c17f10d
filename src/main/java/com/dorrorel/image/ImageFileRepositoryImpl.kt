package com.dorrorel.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import com.dorrorel.data.model.NotificationType
import f.c.k0.b_2
import f.c.p
import f.c.w
import f.c.z
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ImageFileRepositoryImpl(
        private val actionSubject: b_2<Pair<NotificationType, Any?>>,
        private val contentResolver: ContentResolver,
        private val context: Context,
) : ImageFileRepository {

    override fun getActionStream(): p<Pair<NotificationType, Any?>> {
        return actionSubject
    }

    override fun saveBitmap(bitmap: Bitmap, fileName: String): w<File> =
            w.e(z {
                // Files go in the app cache directory, which the system may clear when storage
                // runs low.
                val storageDir: File = context.cacheDir
                val imageFile = File(storageDir, fileName)
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it, so reusing a name overwrites the file.
                imageFile.createNewFile()
                val bos = ByteArrayOutputStream()
                // Quality 100 is the top of the 0–100 JPEG scale. The whole encoded image is
                // buffered in memory before it is written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, bos)
                val bitmapdata: ByteArray = bos.toByteArray()

                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(imageFile)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    it.a(e)
                }
                if (fos != null) {
                    try {
                        fos.write(bitmapdata)
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        it.a(e)
                    }
                }
                it.c(imageFile)
            })

    override fun saveImageFromPath(filePath: String, fileName: String): w<File> {
        val bitmap: Bitmap = loadBitmap(filePath).b()
        return saveBitmap(bitmap, fileName)
    }

    fun loadBitmap(fileName: String): w<Bitmap> = w.e(z {
        try {
            // Only the stream is used. The Uri half of the pair is dropped.
            val (inputStream: InputStream) = openInputStream(fileName)
            // decodeStream returns null when the data cannot be decoded as an image.
            var out: Bitmap? = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            it.c(out)
        } catch (e: Throwable) {
            it.d(e)
        }
    })

    @Throws(FileNotFoundException::class)
    private fun openInputStream(fileName: String): Pair<InputStream, Uri> {
        // On Android 10 (Q) and later the string is resolved through the ContentResolver. Earlier
        // versions open it as a plain file path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) openContentStream(fileName) else openFileStream(fileName)
    }

    @Throws(FileNotFoundException::class)
    private fun openContentStream(fileName: String): Pair<InputStream, Uri> {
        val uri: Uri = Uri.parse(fileName)
        // Opens read-only. The !! throws if the provider returns no descriptor.
        val fileDescriptor: FileDescriptor = contentResolver.openFileDescriptor(uri, "r")!!.fileDescriptor
        val inputStream: InputStream = FileInputStream(fileDescriptor)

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
