/*
 * Drives the register screen: register and bindAccounts each pass a loading change to
 * executeViewChange, start a use-case call with the email, password and newsletter flag, and route
 * its success or error callback to private handlers. Those handlers log through Timber and pass
 * further view changes. Each change is a small function of RegisterView that calls one view
 * method. On failure, the error shown is an ApiError parsed from the HTTP response when one
 * exists.
 */
package com.dorrorel.auth.ui

import com.dorrorel.mapper.parseError
import com.dorrorel.model.ApiError
import com.dorrorel.auth.usecase.EmailAuthUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class RegisterPresenter(
        private val registerUserUseCase: EmailAuthUseCase
) : BasePresenter<RegisterView>() {

    /**
     * Same flow as register, but it calls signIn (the account bind) on the use case and reports through the
     * bind-specific view changes.
     */
    fun bindAccounts(email: String, password: String, isNewsletter: Boolean) {
        // The loading change is passed before the call is subscribed, so it goes out ahead of any
        // change from the result handlers.
        executeViewChange(ShowLoadingForBind)
        // The subscription is handed to disposeOn with the inherited disposables, and the two
        // lambdas only forward to the private handlers below.
        registerUserUseCase.signIn(email, password, isNewsletter)
                .subscribe(
                        { bindAccountsSucceed() },
                        { bindAccountsError(it) }
                )
                .disposeOn(disposables)
    }

    fun onBackClicked() {
        executeViewChange(NavigateBack)
    }

    private fun bindAccountsError(throwable: Throwable) {
        Timber.e(throwable)
        // The safe-call chain yields null when the throwable is not an HttpException or has no
        // response, so ShowErrorOnBind may carry a null ApiError.
        val error = (throwable as? HttpException)?.response()?.parseError()
        // Loading is hidden before the error change is passed.
        executeViewChange(HideLoadingOnBindError)
        executeViewChange(ShowErrorOnBind(error))
    }

    private fun bindAccountsSucceed() {
        Timber.i("Register succeed")
        executeViewChange(HideLoadingOnBindSuccess)
        executeViewChange(NavigateOnBindSuccess)
    }

    fun register(email: String, password: String, isNewsletter: Boolean) {
        executeViewChange(ShowLoadingForRegister)
        registerUserUseCase.register(email, password, isNewsletter)
                .subscribe(
                        { registerUserSucceed() },
                        { registerUserError(it) }
                )
                .disposeOn(disposables)
    }

    private fun registerUserError(throwable: Throwable) {
        Timber.e(throwable)
        // A 409 status passes only ShowEmailTaken. Any other status, or a failure that is not an
        // HttpException, goes to the else branch.
        if ((throwable as? HttpException)?.code() == 409) {
            executeViewChange(ShowEmailTaken)
        } else {
            // As in bindAccountsError, a failure that is not an HTTP one leaves error null.
            val error = (throwable as? HttpException)?.response()?.parseError()
            executeViewChange(HideLoadingOnRegisterError)
            executeViewChange(ShowErrorOnRegister(error))
        }
    }

    private fun registerUserSucceed() {
        Timber.i("Register succeed")
        executeViewChange(HideLoadingOnRegisterSuccess)
        executeViewChange(NavigateOnRegisterSuccess)
    }

    /**
     * Each view change below is a singleton object when it needs no data, or a class holding the
     * ApiError when it does, and its invoke calls exactly one RegisterView method.
     */
    object ShowLoadingForBind : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.showLoading()
        }
    }

    object HideLoadingOnBindError : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.hideLoading()
        }
    }

    /**
     * The view receives the message of the held ApiError, or null when the ApiError itself is
     * null.
     */
    class ShowErrorOnBind(private val error: ApiError?) : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.showErrorMessage(error?.message)
        }
    }

    object HideLoadingOnBindSuccess : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.hideLoading()
        }
    }

    object NavigateOnBindSuccess : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.navigateToNext()
        }
    }

    object NavigateBack : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.navigateBack()
        }
    }

    object ShowLoadingForRegister : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.showLoading()
        }
    }

    object ShowEmailTaken : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.showEmailTaken()
        }
    }

    object HideLoadingOnRegisterError : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.hideLoading()
        }
    }

    class ShowErrorOnRegister(private val error: ApiError?) : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.showErrorMessage(error?.message)
        }
    }

    object HideLoadingOnRegisterSuccess : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.hideLoading()
        }
    }

    object NavigateOnRegisterSuccess : ((RegisterView) -> Unit) {
        override fun invoke(view: RegisterView) {
            view.navigateToNext()
        }
    }
}
