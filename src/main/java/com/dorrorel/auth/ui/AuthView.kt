package com.dorrorel.auth.ui

import com.dorrorel.model.EntryMode
import com.dorrorel.model.MyProfile
import com.dorrorel.base.BaseView

/**
 * Auth screen contract. Unlike RegisterView and ResetPasswordView, showError here takes a non-null
 * message.
 */
interface AuthView : BaseView {
    fun showState(entryMode: EntryMode)
    fun showUser(user: MyProfile)
    fun showEmpty()
    fun navigateToNext()
    fun showProgress(progress: Int)
    fun showSuccess()
    fun showLoading()
    fun hideLoading()
    fun navigateBack()
    fun showError(message: String)
}
