/*
 * Merges the preferences store's status changes with the image file repository's action stream
 * into one stream, and converts each event with eventToDomain.
 */
package com.dorrorel.repository

import com.dorrorel.mapper.eventToDomain
import com.dorrorel.image.ImageFileRepository
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Observable

class CombinedPreferencesSource(private val sharedPreferencesData: PreferencesData,
                                private val fileData: ImageFileRepository)
    : PreferencesSource {

    /**
     * Events from the two sources interleave as they arrive, and an error from either source ends
     * the combined stream.
     */
    override fun observeUserPreferences() =
        Observable.merge(sharedPreferencesData.observeStatusChanges(),
                        fileData.getActionStream()).map { eventToDomain(it) }
}
