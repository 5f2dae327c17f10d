/*
 * Implements UploadService by passing the URL, content type and request body straight to
 * S3UploadService, adding no mapping or error handling.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.S3UploadService
import io.reactivex.Completable
import okhttp3.MediaType
import okhttp3.RequestBody

class S3UploadRepository(private val s3Data: S3UploadService) : UploadService {

    override fun uploadFile(url: String, contentType: MediaType, requestBody: RequestBody): Completable {
        return s3Data.uploadFile(url, contentType, requestBody)
    }
}
