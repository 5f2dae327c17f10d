/*
 * Saves the given welcome flag through SettingsRepository.setEnabled and returns that Completable
 * with runAsyncReturnOnMain applied through compose.
 */
package com.dorrorel.f.f.onboarding

import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.repository.SettingsRepository
import io.reactivex.Completable

class StoreWelcomeUseCase(private val userDataSource: SettingsRepository) : SchedulingCompletable() {

    fun storeWelcome(welcomeStatus: Boolean): Completable {
        return userDataSource.setEnabled(welcomeStatus).compose(this::runAsyncReturnOnMain)
    }
}
