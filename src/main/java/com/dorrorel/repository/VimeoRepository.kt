/*
 * Declares Vimeo reads: album listings and album-video listings emit one item at a time, while a
 * single video's details arrive as one Single value.
 */
package com.dorrorel.repository

import com.dorrorel.model.Album
import com.dorrorel.model.Video
import com.dorrorel.model.VideoDetails
import io.reactivex.Observable
import io.reactivex.Single

interface VimeoRepository {
    fun getAlbumVideos(authorization: String, albumId: Long): Observable<Video>
    fun getAlbums(authorization: String): Observable<Album>
    fun getVideo(authorization: String, videoId: Long): Single<VideoDetails>

}
