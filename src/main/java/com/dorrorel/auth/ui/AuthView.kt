package com.dorrorel.auth.ui

import com.dorrorel.model.EntryMode
import com.dorrorel.model.MyProfile
import com.dorrorel.base.BaseView

/**
 * Auth screen contract. Like RegisterView and ResetPasswordView, showError takes a nullable message.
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
    fun showError(message: String?)
}
