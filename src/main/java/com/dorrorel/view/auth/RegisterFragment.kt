/*
 * Drives the sign-up screen as the view half of an MVP pair. It reads the email, password,
 * repeat-password, newsletter and terms controls, checks them locally, and passes the values to
 * the presenter. The presenter calls back through the view methods to show loading, errors,
 * success or an email-taken prompt. The presenter comes from the application's
 * DependenciesProvider rather than being constructed here, so the application object must
 * implement that interface. Success is shown as a snackbar whose dismissal routes through
 * handleBackPress to the presenter, which can then call navigateBack. All messages are styled
 * snackbars anchored on the registerContainer scroll view.
 */
package com.dorrorel.view.auth

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.auth.ui.RegisterPresenter
import com.dorrorel.auth.ui.RegisterView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.customviews.showStatus

class RegisterFragment : BaseMvpFragment<RegisterPresenter, RegisterView>(),
    RegisterView, BackPressHandler, FitBarListener {

    override fun getPresenterClass(): Class<RegisterPresenter> = RegisterPresenter::class.java

    /**
     * The returned factory ignores presenterClass and returns the provider's authProvider with an
     * unchecked cast to T. context!! throws if the fragment is not attached when a presenter is
     * requested.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {

            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return ((context!!.applicationContext) as DependenciesProvider).authProvider as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_register, container, false)

    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * Sets up the shared bar for this screen in a fixed order: prepare, make the status area
     * visible, give it the horizontal pink-to-orange gradient, then show the bar.
     */
    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.showStatus()
        bar.applyStatusBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.show()
    }


    /**
     * Asks whether to bind to the existing account. The positive button re-reads email, password
     * and newsletter from the current fields and calls presenter.bindAccounts. A blank email sends
     * nothing, and a missing view means nothing happens. The negative button only fades out the
     * loading overlay.
     */
    override fun showEmailTaken() {
        createDoubleButtonAlert(
            R.string.register_bind_accounts_title,
            R.string.register_bind_accounts_message,
            R.string.register_bind_accounts_positive,
            R.string.register_bind_accounts_negative,
            {
                // The dialog may outlive the fragment's view
                view?.findViewById<EditText>(R.id.registerEmail)?.apply {
                    if (text.isNotBlank()) {
                        val email = text.toString()
                        // requireView is reached only inside the apply block, after view was found
                        // non-null just above, so it does not throw here.
                        val password = requireView().findViewById<EditText>(R.id.registerPassword).text.toString()
                        val marketingAgreement =
                            requireView().findViewById<CheckBox>(R.id.registerNewsletter).isChecked

                        presenter.bindAccounts(email, password, marketingAgreement)
                    }
                }
            },
            {
                hideLoading()
            }
        ).showDialog()
    }

    /**
     * A null message from the presenter falls back to the generic unknown-API-error string.
     */
    override fun showErrorMessage(errorMessage: String?) {
        val message = errorMessage ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(
            requireView().findViewById<ScrollView>(R.id.registerContainer),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On API 24 (N) and above the compact HTML mode is passed; older versions use the
        // single-argument fromHtml. Tapping the label opens the terms page through the chrome-tabs
        // navigation action.
        requireView().findViewById<TextView>(R.id.registerTermsLabel).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(getString(R.string.register_terms), Html.FROM_HTML_MODE_COMPACT)
            } else {
                text = Html.fromHtml(getString(R.string.register_terms))
            }
            setOnClickListener {
                val url = "https://fitness-app.example/terms/"
                findNavController().navigateSafe(R.id.action_registerFragment_to_chromeTabsActivity, ChromeTabsActivity.createArgs(url))
            }
        }
        // Same HTML handling as the terms label, with the privacy-policy string and page.
        requireView().findViewById<TextView>(R.id.registerPrivacyPolicyLabel).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(getString(R.string.register_privacy_policy), Html.FROM_HTML_MODE_COMPACT)
            } else {
                text = Html.fromHtml(getString(R.string.register_privacy_policy))
            }
            setOnClickListener {
                val url = "http://fitness-app.example/privacy-policy"
                findNavController().navigateSafe(R.id.action_registerFragment_to_chromeTabsActivity, ChromeTabsActivity.createArgs(url))
            }
        }

        // The click runs validate first. Only when it returns true are the raw, untrimmed email
        // and password and the newsletter choice passed to presenter.register. The repeat-password
        // field is never sent; only validate compares it.
        requireView().findViewById<Button>(R.id.registerButton).setOnClickListener {
            if (validate()) {
                val email = requireView().findViewById<EditText>(R.id.registerEmail).text.toString()
                val password = requireView().findViewById<EditText>(R.id.registerPassword).text.toString()
                val marketingAgreement =
                    requireView().findViewById<CheckBox>(R.id.registerNewsletter).isChecked

                presenter.register(email, password, marketingAgreement)
            }
        }
    }

    /**
     * Shows the success string. Once the snackbar is dismissed, by timeout, swipe or any other
     * event, handleBackPress forwards to presenter.onBackClicked, so the presenter decides when
     * navigateBack runs.
     */
    override fun navigateToNext() {

        SnackbarHelper.createStyledSnackbarRes(
            requireView().findViewById<ScrollView>(R.id.registerContainer),
            R.string.register_succeed,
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
     * view? makes a presenter callback after the view is destroyed do nothing. Only the overlay's
     * alpha is animated, to fully opaque, and the overlay stays in the layout either way.
     */
    override fun showLoading() {
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(1.0f)
    }

    override fun hideLoading() {
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(0.0f)
    }


    override fun handleBackPress() {
        presenter.onBackClicked()
    }

    /**
     * Checks run in order and stop at the first failure, showing only that message: blank email,
     * password under 8 characters, password differing from the repeat field, terms unticked. For
     * example, a 7-character password with terms unticked shows only the too-short message. A
     * 9-character password typed identically twice passes both password checks.
     */
    private fun validate(): Boolean {

        if (requireView().findViewById<EditText>(R.id.registerEmail).text.isNullOrBlank()) {
            showErrorMessage(R.string.login_email_empty)
        } else if (requireView().findViewById<EditText>(R.id.registerPassword).length() < 8) {
            showErrorMessage(R.string.register_password_too_short)
        } else if (requireView().findViewById<EditText>(R.id.registerPassword).text.toString() !=
            requireView().findViewById<EditText>(R.id.registerRepeatPassword).text.toString()
        ) {
            showErrorMessage(R.string.register_passwords_not_equals)
        } else if (!requireView().findViewById<CheckBox>(R.id.registerTerms).isChecked) {
            showErrorMessage(R.string.register_terms_are_necessary)
        } else {
            return true
        }
        return false
    }

    /**
     * Overload taking a string resource id, used by validate. It uses the same container and
     * LENGTH_LONG as the String version.
     */
    fun showErrorMessage(errorMessage: Int) {
        SnackbarHelper.createStyledSnackbarRes(
            requireView().findViewById<ScrollView>(R.id.registerContainer),
            errorMessage,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
