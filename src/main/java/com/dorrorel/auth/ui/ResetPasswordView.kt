/*
 * Methods called by the reset presenter's view changes; messages may be null.
 */
package com.dorrorel.auth.ui

import com.dorrorel.base.BaseView

interface ResetPasswordView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun navigateBack()
    fun showErrorMessage(message: String?)
    fun showResetSent()
}
