/*
 * Declares the callbacks the auth screen implements: loading and empty states, newsletter dialogs,
 * logout result, enabled and visible toggles, title, messages and error-body display.
 */
package com.dorrorel.k.auth

import com.dorrorel.model.ErrorBody
import com.dorrorel.base.BaseView

interface AuthView : BaseView {
  fun showEmpty()
  fun showDisableNewsletterDialog()
  fun showLoading()
  fun hideLoading()
  fun closeScreen()
  fun showLogOutSuccess()
  fun setEnabled(enabled: Boolean)
  fun showMessage(message: String?)
  fun showTitle(title: String)
  fun showEnableNewsletterDialog()
  fun hideRetry()
  fun setVisible(enabled: Boolean)
  fun showFacebookLoginError(size: Int)
  fun showItem(item: ErrorBody)
}
