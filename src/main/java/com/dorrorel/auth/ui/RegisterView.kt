/*
 * Methods that the register presenter's view changes call; error messages may be null.
 */
package com.dorrorel.auth.ui

import com.dorrorel.base.BaseView

interface RegisterView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun navigateToNext()
    fun navigateBack()
    fun showErrorMessage(message: String?)
    fun showEmailTaken()
}
