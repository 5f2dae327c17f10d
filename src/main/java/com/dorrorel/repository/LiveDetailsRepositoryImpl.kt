/*
 * Loads a video config from VimeoService by id and converts it to LiveDetails; service errors
 * reach the subscriber unchanged.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.VimeoService
import com.dorrorel.model.LiveDetails
import com.dorrorel.mapper.toLiveDetails
import io.reactivex.Single

internal class LiveDetailsRepositoryImpl(
    private val vimeoData: VimeoService
) : LiveDetailsRepository {

    override fun getLiveDetails(id: Long): Single<LiveDetails> {
        return vimeoData.getVideoConfig(id).map { it.toLiveDetails() }
    }
}
