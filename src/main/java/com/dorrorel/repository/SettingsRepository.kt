/*
 * Declares a single operation that toggles an enabled setting reactively.
 */
package com.dorrorel.repository

import io.reactivex.Completable

interface SettingsRepository {
    fun setEnabled(enabled: Boolean): Completable
}
