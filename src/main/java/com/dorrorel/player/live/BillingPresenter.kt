/*
 * Opens a billing connection when the presenter is first bound and, once it is up, asks whether a
 * premium subscription is active, telling the view to show either premium content or the offer.
 * Stopping the presenter closes the connection. Each Rx subscription is added to the inherited
 * disposables. Failures are only logged, so the view receives no update when a step fails.
 */
package com.dorrorel.player.live

import com.dorrorel.f.f.payment.PremiumPurchaseCheck
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class BillingPresenter(private val hasPremiumSubscriptionUseCase: PremiumPurchaseCheck, private val startBillingConnectionUseCase: StartSubscription, private val stopBillingConnectionUseCase: StopSubscription) : BasePresenter<PremiumView>() {

    override fun onFirstBind() {
        super.onFirstBind()
        // startBillingConnection is called only from here, so nothing in this class reopens the
        // connection after onStop has closed it.
        startBillingConnection()
    }

    override fun onStop() {
        super.onStop()
        stopBillingConnection()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange {
            it.navigateBack()
        }
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")
        startBillingConnectionUseCase.startSubscription()
                .subscribe(::billingConnectionEstablished, ::billingConnectionFiled)
                .addTo(disposables)
    }

    private fun billingConnectionEstablished() {
        Timber.d("Billing connection established")
        // The premium check runs only after the connection succeeds, so a failed connection leaves
        // the view showing neither content nor offer.
        checkPremiumSubscription()
    }

    private fun billingConnectionFiled(throwable: Throwable) {
        Timber.e(throwable, "Billing connection filed")
    }

    private fun checkPremiumSubscription() {
        Timber.d("Trying to check if user have active premium subscription")

        disposables.add(hasPremiumSubscriptionUseCase.checkPremiumPurchase()
            .subscribe(::checkIfUserHasPremiumSubscription, ::failedToCheckIfUserHasPremiumSubscription))
    }

    private fun checkIfUserHasPremiumSubscription(isActive: Boolean) {
        Timber.d("Success to check if premium subscription active with value: $isActive")

        // The two branches cover both Boolean values, so each successful check produces exactly
        // one view change.
        when {
            isActive -> executeViewChange {
                it.showPremiumContent()
            }
            !isActive -> executeViewChange {
                it.showPremiumOffer()
            }
        }
    }

    private fun failedToCheckIfUserHasPremiumSubscription(throwable: Throwable) {
        // Only logged: the view keeps whatever it showed before the check.
        Timber.w(throwable, "Failed to check if user have active premium subscription")
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")
        // The close request is tracked in the same disposables as the start request.
        stopBillingConnectionUseCase.stopSubscription()
                .subscribe(::billingConnectionClosed, ::billingConnectionCloseFiled)
                .addTo(disposables)
    }

    private fun billingConnectionClosed() {
        Timber.d("Billing connection closed")
    }

    private fun billingConnectionCloseFiled(throwable: Throwable) {
        Timber.e(throwable, "Billing connection close filed")
    }
}
