/*
 * Drives the password reset screen: resetPassword passes a loading change, calls the use case with
 * the email, and routes success or error to private handlers. Both handlers log through Timber and
 * pass hide-loading first. Then success passes ShowResetSent, and failure passes an error change
 * carrying an ApiError parsed from the HTTP response, or null otherwise.
 */
package com.dorrorel.auth.ui

import com.dorrorel.mapper.parseError
import com.dorrorel.model.ApiError
import com.dorrorel.auth.usecase.PasswordResetUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class ResetPasswordPresenter(
        private val resetPasswordUseCase: PasswordResetUseCase
) : BasePresenter<ResetPasswordView>() {

    fun resetPassword(email: String) {
        executeViewChange(ShowLoadingForReset)
        // The subscription goes to disposeOn with the inherited disposables.
        resetPasswordUseCase.resetPassword(email)
                .subscribe(
                        { resetPasswordSucceed() },
                        { resetPasswordError(it) }
                )
                .disposeOn(disposables)
    }

    fun onBackClicked() {
        executeViewChange(NavigateBack)
    }

    private fun resetPasswordError(throwable: Throwable) {
        Timber.e(throwable)
        // Null when the failure is not an HttpException or has no response, so the view then gets
        // a null message.
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange(HideLoadingOnResetError)
        executeViewChange(ShowErrorOnReset(error))
    }

    private fun resetPasswordSucceed() {
        Timber.i("Register succeed")
        executeViewChange(HideLoadingOnResetSuccess)
        executeViewChange(ShowResetSent)
    }

    object NavigateBack : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.navigateBack()
        }
    }

    object ShowLoadingForReset : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.showLoading()
        }
    }

    object HideLoadingOnResetError : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.hideLoading()
        }
    }

    /**
     * The only class among these changes, because it carries the ApiError.
     */
    class ShowErrorOnReset(private val error: ApiError?) : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.showErrorMessage(error?.message)
        }
    }

    object HideLoadingOnResetSuccess : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.hideLoading()
        }
    }

    object ShowResetSent : ((ResetPasswordView) -> Unit) {
        override fun invoke(view: ResetPasswordView) {
            view.showResetSent()
        }
    }
}
