package com.dorrorel.repository

import com.dorrorel.model.ChangeEvent
import io.reactivex.Observable

interface PreferencesSource {
    /**
     * Each change is paired with its value, typed Any, so consumers must cast.
     */
    fun observeUserPreferences(): Observable<Pair<ChangeEvent, Any>>
}
