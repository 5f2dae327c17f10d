/*
 * Settings screen that turns taps on its rows into presenter calls and carries out the presenter's
 * display commands: snackbars, confirmation dialogs, navigation to a browser tab, the version
 * screen or the login screen, and an error-report email. The presenter comes from a factory that
 * reads it from the application's dependencies provider. Facebook login starts here, and its
 * result is handed back to the presenter's callback manager in onActivityResult. Back presses from
 * the toolbar button and from the system both end in presenter.onBackSelected.
 */
package com.dorrorel.view.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.k.auth.AccountSettingsPresenter
import com.dorrorel.k.auth.AuthView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.ErrorBody
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.openErrorReportEmail
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_settings.*

class SettingsFragment : BaseMvpFragment<AccountSettingsPresenter, AuthView>(), AuthView,
    BackPressHandler, FitBarListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Synthetic view accessors resolve through the fragment's inflated view, so listeners are
        // attached here, after onCreateView has returned the layout.
        super.onViewCreated(view, savedInstanceState)
        // app version code and version name
        reportErrorTextView.setOnClickListener { presenter.onReportErrorSelected(77, "2.4.9") }
        regulationsTextView.setOnClickListener { presenter.onRegulationsSelected() }
        newRegulationsTextView.setOnClickListener { presenter.onNewRegulationsSelected() }
        subscriptionTextView.setOnClickListener { presenter.onManageSubscriptionSelected() }
        versionTextView.setOnClickListener { presenter.onApplicationVersionSelected() }
        faqTextView.setOnClickListener { presenter.onFaqSelected() }
        contactTextView.setOnClickListener { presenter.onContactSelected() }
        termsTextView.setOnClickListener { presenter.onTermsSelected() }
        logoutTextView.setOnClickListener { presenter.onLogoutSelected() }
        login.setOnClickListener {
            LoginManager.getInstance().run {
                this.loginBehavior = LoginBehavior.WEB_ONLY
                // Passing the fragment rather than its activity sends the login result back to
                // this fragment's onActivityResult, which forwards it to the presenter.
                logInWithReadPermissions(this@SettingsFragment, arrayListOf("email", "public_profile"))
            }
        }
        newsletter.setOnClickListener { presenter.onNewsletterToggled() }
        termsView.setOnClickListener { presenter.onConfirmAgreementSelected() }
        removeAccountTextView.setOnClickListener { presenter.onRemoveAccountSelected() }
    }

    override fun getPresenterClass(): Class<AccountSettingsPresenter> = AccountSettingsPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            // The requested class is not consulted; the application context must implement
            // DependenciesProvider or this cast throws, and context is required to be attached at
            // this point.
            return (context!!.applicationContext as DependenciesProvider).preferencesStore as T
        }
    }

    override fun onPresenterReady(fromStorage: Boolean) {}

    override fun showLoading() {
        // Only alpha is animated, so the container keeps its visibility and layout; showLoading
        // and hideLoading just fade it between fully opaque and fully transparent.
        progressContainer.animate().alpha(1.0f)
    }

    override fun hideLoading() {
        progressContainer.animate().alpha(0.0f)
    }

    override fun showMessage(errorMessage: String?) {
        // A null message falls back to the generic unknown API error text.
        SnackbarHelper.createStyledSnackbar(settingsContainer, errorMessage ?: getString(R.string.api_unknown_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showFacebookLoginError(errorMessage: Int) {
        // 1 marks a failed Facebook login
        val errorId = if (errorMessage == 1) R.string.login_by_facebook_error else errorMessage
        SnackbarHelper.createStyledSnackbarRes(settingsContainer, errorId, Snackbar.LENGTH_LONG).show()
    }

    override fun showTitle(url: String) {
        // The url is packed into the browser activity's arguments by
        // ChromeTabsActivity.createArgs.
        findNavController().navigateSafe(R.id.action_settingsFragment_to_chromeTabsActivity, ChromeTabsActivity.createArgs(url))
    }

    override fun showLogOutSuccess() {
        findNavController().navigateSafe(R.id.action_settingsFragment_to_loginFragment)
    }

    override fun setVisible(loggedIn: Boolean) {
        // The login button is shown only while the user is logged out.
        if (loggedIn) {
            login.setGone()
        } else {
            login.setVisible()
        }
    }

    override fun setEnabled(isNewsletter: Boolean) {
        // The newsletter row's label shows the current setting rather than being a toggle widget.
        newsletter.text = if (isNewsletter) getString(R.string.newsletter_allowed) else getString(R.string.newsletter_does_not_allowed)
    }

    override fun showItem(errorBody: ErrorBody) {
        // If no email can be sent, the failure is shown through showFacebookLoginError with a
        // resource id, which passes it straight to the snackbar.
        openErrorReportEmail(errorBody) { showFacebookLoginError(R.string.support_failed_to_send_email) }
    }

    override fun bindFitBar(bar: FitBar) {
        // prepare runs first and show runs last, so the background, title and back button are all
        // set before the bar appears.
        bar.prepare()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.settings_menu_screen_title))
        bar.addBackButton { presenter.onBackSelected() }
        bar.show()
    }

    override fun showEnableNewsletterDialog() {
        // The enable action is attached through negativeAction. The other button gets no handler
        // here.
        createDoubleButtonAlert(
                R.string.newsletter_title,
                R.string.newsletter_alert_message,
                R.string.newsletter_subscribe_negative,
                R.string.newsletter_subscribe_positive,
                negativeAction = { presenter.onEnableNewsletterSelected() }).showDialog()
    }

    override fun showDisableNewsletterDialog() {
        // The action is passed positionally, so which button triggers the disable depends on
        // createDoubleButtonAlert's parameter order.
        createDoubleButtonAlert(
                R.string.newsletter_title,
                R.string.disable_newsletter_alert_message,
                R.string.newsletter_unsubscribe_positive,
                R.string.newsletter_subscribe_negative,
                { presenter.onDisableNewsletterSelected() }).showDialog()
    }

    override fun hideRetry() {
        // Asks for confirmation before account removal; only the confirming action reaches
        // presenter.onRemoveAccountConfirmed.
        createDoubleButtonAlert(
                R.string.settings_menu_remove_account,
                R.string.settings_menu_remove_account_message,
                R.string.settings_remove_account_positive,
                R.string.settings_remove_account_negative,
                { presenter.onRemoveAccountConfirmed() }).showDialog()
    }

    override fun closeScreen() {
        popBackstackOrFinishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All results are forwarded without checking the request code, leaving the callback
        // manager to pick out the login result.
        presenter.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun showEmpty() {
        // Opens the version screen, the same destination reached after
        // presenter.onApplicationVersionSelected.
        findNavController().navigateSafe(R.id.action_settingsFragment_to_versionFragment)
    }

    override fun handleBackPress() {
        // System back is not handled locally; the presenter decides, and closeScreen pops the back
        // stack or finishes the activity.
        presenter.onBackSelected()
    }
}
