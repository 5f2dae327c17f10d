/*
 * Drives the password-reset screen: one email field and a button, with a local blank check before
 * the email goes to the presenter's resetPassword. The presenter answers through showLoading,
 * hideLoading, showErrorMessage and showResetSent. The success snackbar's dismissal routes to
 * presenter.onBackClicked, which can then call navigateBack to pop the back stack or finish the
 * activity. The presenter instance comes from the application's DependenciesProvider, so the
 * application must implement that interface.
 */
package com.dorrorel.view.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.auth.ui.ResetPasswordPresenter
import com.dorrorel.auth.ui.ResetPasswordView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.customviews.showStatus

/**
 * Klasa jest widokiem do kontrolera MVP Auth.
 */

class ResetPasswordFragment : BaseMvpFragment<ResetPasswordPresenter, ResetPasswordView>(),
    ResetPasswordView, BackPressHandler, FitBarListener {

    override fun getPresenterClass(): Class<ResetPasswordPresenter> = ResetPasswordPresenter::class.java

    /**
     * The presenter is taken from the application's dependency provider rather than constructed.
     * context!! throws if the fragment is not attached when the factory is asked.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {

            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return ((context!!.applicationContext) as DependenciesProvider)
                    .notificationChannels as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_reset_password, container, false)

    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * Same bar setup as the other auth screens, in the same order: prepare, status area, gradient
     * background, show.
     */
    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.showStatus()
        bar.applyStatusBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.show()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The email is sent as typed, without trimming, and only after validate passes.
        requireView().findViewById<Button>(R.id.resetPasswordButton).setOnClickListener {
            if (validate()){
                val email = requireView().findViewById<EditText>(R.id.resetPasswordEmail).text.toString()
                presenter.resetPassword(email)
            }
        }
    }

    /**
     * However the success snackbar is dismissed, handleBackPress then hands control to the
     * presenter instead of popping the screen directly.
     */
    override fun showResetSent() {
        SnackbarHelper.createStyledSnackbarRes(
            requireView().findViewById<ScrollView>(R.id.resetPasswordContainer),
            R.string.reset_password_succeed,
            Snackbar.LENGTH_LONG
        )
            .addCallback(object : Snackbar.Callback() {

                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                    handleBackPress()
                    super.onDismissed(snackbar, event)
                }
            })
            .show()
    }

    override fun navigateBack() {
        popBackstackOrFinishActivity()
    }

    /**
     * A null message falls back to the generic unknown-API-error string.
     */
    override fun showErrorMessage(errorMessage: String?) {
        val message = errorMessage ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(
            requireView().findViewById<ScrollView>(R.id.resetPasswordContainer),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * requireView throws IllegalStateException if this runs while the fragment has no view. Only
     * the overlay's alpha is animated, so it stays in the layout.
     */
    override fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.loadingOverlay).animate().alpha(1.0f)
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.loadingOverlay).animate().alpha(0.0f)
    }

    override fun handleBackPress() {
        presenter.onBackClicked()
    }

    /**
     * Returns true only when the email field passes. No format check is made here, so the
     * presenter receives any non-blank text.
     */
    private fun validate(): Boolean {

        // The field must not be blank. A blank field is rejected with the email-required message.
        if (requireView().findViewById<EditText>(R.id.resetPasswordEmail).text.isBlank()) {
            showErrorMessage(R.string.reset_password_email_necessary)
        } else {
            return true
        }
        return false
    }

    /**
     * Resource-id overload used by validate. It uses the same container and LENGTH_LONG as the
     * String version.
     */
    fun showErrorMessage(errorMessage: Int) {
        SnackbarHelper.createStyledSnackbarRes(
            requireView().findViewById<ScrollView>(R.id.resetPasswordContainer),
            errorMessage,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
