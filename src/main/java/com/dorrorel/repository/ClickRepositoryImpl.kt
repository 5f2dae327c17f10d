/*
 * Implements ClickRepository by passing each call straight to the preferences store, with no
 * mapping or threading of its own.
 */
package com.dorrorel.repository

import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable
import java.util.Date

internal class ClickRepositoryImpl(
    private val sharedPreferencesData: PreferencesData
) : ClickRepository {

    /**
     * Labels are the store's getLanguages result, returned as is.
     */
    override fun getClickedLabels() = sharedPreferencesData.getLanguages()

    override fun saveClickedDate(clickedDate: Date, labelId: Int): Completable {
        return sharedPreferencesData.saveLastSyncDate(clickedDate, labelId)
    }
}
