/*
 * Drives the account screen: logOut and reportError each start an RxJava call through an injected
 * fetcher, and every outcome reaches AccountView only through executeViewChange. Each subscription
 * is handed to the inherited disposables. Failures are logged and shown as an error message taken
 * from the HTTP error body when there is one.
 */
package com.dorrorel.k.account

import com.dorrorel.model.ErrorBody
import com.dorrorel.mapper.parseError
import com.dorrorel.f.f.facebook.AuthUserCompletableFetcher
import com.dorrorel.sync.SyncSnapshotUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class AccountPresenter(
  private val logOutUserUseCase: AuthUserCompletableFetcher,
  private val reportErrorUseCase: SyncSnapshotUseCase,
) : BasePresenter<AccountView>() {

  fun logOut() {
    Timber.d("Trying to logout user")
    logOutUserUseCase
      .fetchAuthUser()
      .subscribe({ logOutUserSuccess() }, { logOutUserFailed(it) })
      .addTo(disposables)
  }

  private fun logOutUserFailed(error: Throwable) {
    Timber.w(error, "Failed to logout user")
    // Only an HttpException carries a response to parse; any other error leaves apiError null, so
    // showError receives null.
    val apiError = (error as? HttpException)?.response()?.parseError()
    executeViewChange { showError(apiError?.message) }
  }

  private fun logOutUserSuccess() {
    Timber.d("User logged out successfully")
    executeViewChange { onLogOutSuccess() }
  }

  /**
   * Public entry point that logs and passes the app version straight to the snapshot fetcher.
   */
  fun reportError(versionCode: Int, versionName: String) {
    Timber.d("Report error selected")
    sendErrorReport(versionCode, versionName)
  }

  private fun sendErrorReport(versionCode: Int, versionName: String) =
    reportErrorUseCase
      .fetchSnapshot(versionCode, versionName)
      .subscribe({ prepareErrorBodySuccess(it) }, { prepareErrorBodyError(it) })
      .disposeOn(disposables)

  private fun prepareErrorBodyError(error: Throwable) {
    Timber.e(error, "Report error failed")
    val apiError = (error as? HttpException)?.response()?.parseError()
    executeViewChange { showError(apiError?.message) }
  }

  /**
   * A successful snapshot is shown as-is, with no mapping step.
   */
  private fun prepareErrorBodySuccess(errorBody: ErrorBody) =
    executeViewChange { displayErrorBody(errorBody) }
}
