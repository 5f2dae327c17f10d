/*
 * Presenter for the dashboard. It listens for global auth-state actions, checks the diet
 * configuration and clears the web popup status, forwarding results to a DietView through
 * executeViewChange. Subscriptions are added to the base class's disposables. A one-shot enabled
 * flag on the shared SessionHolder triggers the web popup on the first bind or a later rebind.
 */
package com.dorrorel.presenter

import com.dorrorel.model.ChangeEvent
import com.dorrorel.session.AuthStateObserver
import com.dorrorel.diet.remote.ClearDietRepository
import com.dorrorel.f.f.profile.ClearProfileUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.k.session.SessionHolder
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class DashboardPresenter(private val listenForGlobalActionsUseCase: AuthStateObserver,
                         private val checkIfDietConfiguredUseCase: ClearDietRepository,
                         private val clearWebPopupStatusUseCase: ClearProfileUseCase)
    : BasePresenter<DietView>() {

    private fun checkIfDietConfiguredError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if diet configured")
        executeViewChange { view -> view.showDietError() }
    }

    private fun checkIfDietConfiguredSuccess() {
        Timber.d("Diet configured successfully")
        executeViewChange { view -> view.showDietSuccess() }
    }

    /**
     * Called only from onFirstBind, so a rebind keeps the existing subscription rather than adding
     * a second one.
     */
    private fun startListenForGlobalActions() {
        Timber.d("Trying to start listen for global actions")
        listenForGlobalActionsUseCase.observeAuthState()
                .subscribe(
                        { action -> startListenForGlobalActionsItem(action) },
                        { error -> startListenForGlobalActionsError(error) })
                .addTo(disposables)
    }

    private fun startListenForGlobalActionsError(throwable: Throwable) {
        Timber.e(throwable, "Failed to listen for global actions")
    }

    private fun startListenForGlobalActionsItem(action: Pair<ChangeEvent, Any?>) {
        Timber.d("New global action event: action")
        executeViewChange { view -> view.showGlobalAction(action) }
    }

    /**
     * The flag is cleared before the popup is shown, so the popup appears once per set, whichever
     * bind sees it first.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        startListenForGlobalActions()
        if (SessionHolder.instance.enabled) {
            SessionHolder.instance.enabled = false
            executeViewChange { view -> view.showWebPopup() }
        }
    }

    /**
     * Repeats the popup check, because the flag may have been set while the view was detached.
     */
    override fun onRebind() {
        super.onRebind()
        if (SessionHolder.instance.enabled) {
            SessionHolder.instance.enabled = false
            executeViewChange { view -> view.showWebPopup() }
        }
    }

    /**
     * Each call starts a new fetch, and any emitted value is ignored because only success or
     * failure reaches the view.
     */
    fun checkDietConfigured() {
        checkIfDietConfiguredUseCase.fetchDiet()
                .subscribe(
                        { checkIfDietConfiguredSuccess() },
                        { error -> checkIfDietConfiguredError(error) })
                .disposeOn(disposables)
    }

    /**
     * Success needs no view update, and failures are only logged.
     */
    fun clearWebPopupStatus() {
        clearWebPopupStatusUseCase.clearProfile()
                .subscribe(
                        { },
                        { error -> Timber.e(error, "Failed to clear web popup status") })
                .disposeOn(disposables)
    }
}
