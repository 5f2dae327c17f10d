/*
 * Sends a file with PUT to an absolute URL given per call, with Content-Type taken from the passed
 * media type.
 */
package com.dorrorel.data.network

import io.reactivex.Completable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface S3UploadService {

    @PUT
    fun uploadFile(@Url uploadUrl: String, @Header("Content-Type") contentType: MediaType, @Body file: RequestBody): Completable

}
