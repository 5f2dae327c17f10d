package com.dorrorel.repository

import com.dorrorel.model.ChangeEvent
import io.reactivex.Observable

interface PreferencesSource {
    /**
     * Each change is paired with its value, typed Any? (null when the change carries none), so
     * consumers must cast.
     */
    fun observeUserPreferences(): Observable<Pair<ChangeEvent, Any?>>
}
