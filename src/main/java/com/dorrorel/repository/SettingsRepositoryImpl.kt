/*
 * Stores the flag through PreferencesData.saveNotificationsEnabled and returns its Completable
 * unchanged.
 */
package com.dorrorel.repository

import com.dorrorel.local.storage.PreferencesData

class SettingsRepositoryImpl(private val preferencesData: PreferencesData) : SettingsRepository {
    override fun setEnabled(enabled: Boolean) = preferencesData.saveNotificationsEnabled(enabled)
}
