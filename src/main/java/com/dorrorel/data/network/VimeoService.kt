/*
 * Declares Retrofit endpoints for Vimeo album and video data, each emitting one response or error
 * through an RxJava Single. Calls that take the Authorization header expect the caller to pass the
 * complete header value.
 */
package com.dorrorel.data.network

import com.dorrorel.data.model.LiveDetailsDTO
import com.dorrorel.data.model.network.vimeo.AlbumDTO
import com.dorrorel.data.model.network.vimeo.AlbumsDTO
import com.dorrorel.data.model.network.vimeo.VideoDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface VimeoService {

    @GET("/me/albums/{albumId}/videos")
    fun getMyAlbum(
        @Header("Authorization") token: String,
        @Path("albumId") albumId: Long,
        @Query("per_page") amount: Int = 100
    ): Single<AlbumDTO>

    @GET("/videos/{videoId}")
    fun getVideo(
        @Header("Authorization") token: String,
        @Path("videoId") videoId: Long
    ): Single<VideoDTO>

    /**
     * This is an absolute URL, so the request ignores the configured base URL and sends no
     * Authorization header.
     */
    @GET("https://player.vimeo.com/video/{videoId}/config")
    fun getVideoConfig(
        @Path("videoId") videoId: Long,
    ): Single<LiveDetailsDTO>

    @GET("/me/albums")
    fun getMyAlbums(
        @Header("Authorization") token: String,
        @Query("per_page") amount: Int = 100
    ): Single<AlbumsDTO>

}
