/*
 * Declares an authorized file upload that takes a prebuilt request body and its media type.
 */
package com.dorrorel.repository

import io.reactivex.Completable
import okhttp3.MediaType
import okhttp3.RequestBody

interface UploadService {

    fun uploadFile(
            authorization: String,
            mediaType: MediaType,
            requestBody: RequestBody
    ): Completable

}
