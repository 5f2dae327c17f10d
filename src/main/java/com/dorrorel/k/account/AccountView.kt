/*
 * Declares what the account presenter calls on its screen: logout success, error text and a
 * prepared error body.
 */
package com.dorrorel.k.account

import com.dorrorel.model.ErrorBody
import com.dorrorel.base.BaseView

interface AccountView : BaseView {
  fun showProgress()
  fun showLoading()
  fun hideLoading()
  fun onLogOutSuccess()
  fun showError(message: String?)
  fun displayErrorBody(errorBody: ErrorBody)
}
