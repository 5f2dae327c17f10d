/*
 * Fetches albums and videos from VimeoService and converts the response items to domain models
 * with the injected mappers. The list calls take the data field of one response and flatten it
 * with flatMapIterable, so each element is emitted separately. Each element is then mapped on its
 * own.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.VimeoService
import com.dorrorel.model.Album
import com.dorrorel.model.Video
import com.dorrorel.model.VideoDetails
import com.dorrorel.mapper.AlbumMapper
import com.dorrorel.mapper.AlbumMapper2
import com.dorrorel.mapper.VideoMapper
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implementation of the [VimeoRepository] interface
 */

class VimeoRepositoryImpl(
    private val vimeoData: VimeoService,
    private val albumMapper: AlbumMapper,
    private val videoMapper: AlbumMapper2,
    private val videoDetailsMapper: VideoMapper
) :VimeoRepository{

    /**
     * An album whose data list is empty yields an Observable that completes without emitting
     * anything.
     */
    override fun getAlbumVideos(authorization: String, albumId: Long): Observable<Video> =
        vimeoData.getMyAlbum(authorization, albumId)
            .map{ it.data }
            .toObservable()
            .flatMapIterable { it }
            .map { videoMapper.toDomain(it) }

    override fun getAlbums(authorization: String): Observable<Album> =
        vimeoData.getMyAlbums(authorization)
            .map { it.data }
            .toObservable()
            .flatMapIterable { it }
            .map { albumMapper.toAlbum(it) }

    /**
     * Nothing is unwrapped here: the whole response goes to the mapper.
     */
    override fun getVideo(authorization: String, videoId: Long): Single<VideoDetails> =
        vimeoData.getVideo(authorization, videoId)
            .map { videoDetailsMapper.toDomain(it) }
}
