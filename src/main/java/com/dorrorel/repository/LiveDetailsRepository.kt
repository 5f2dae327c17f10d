/*
 * Fetches one LiveDetails for a numeric id, asynchronously.
 */
package com.dorrorel.repository

import com.dorrorel.model.LiveDetails
import io.reactivex.Single

interface LiveDetailsRepository {
    fun getLiveDetails(id: Long): Single<LiveDetails>
}
