/*
 * Exposes the user preferences change stream as pairs of a ChangeEvent and an optional value,
 * passed through the inherited runAsyncReturnOnMain transformer; each call builds a new chain.
 */
package com.dorrorel.session

import com.dorrorel.model.ChangeEvent
import com.dorrorel.repository.PreferencesSource
import com.dorrorel.scheduling.SchedulingObservable
import io.reactivex.Observable

class AuthStateObserver(
    private val globalDataSource: PreferencesSource
) : SchedulingObservable<Pair<ChangeEvent, Any?>>() {

    fun observeAuthState(): Observable<Pair<ChangeEvent, Any?>> {
        return globalDataSource.observeUserPreferences().compose(this::runAsyncReturnOnMain)
    }

}
