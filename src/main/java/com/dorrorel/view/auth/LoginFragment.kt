/*
 * Runs the login screen. Email and password are checked locally before going to the presenter,
 * while the Facebook and Google buttons start external sign-in flows whose results come back
 * through onActivityResult to the presenter. The presenter answers through the AuthView callbacks.
 * Loading fades an overlay, and errors appear as snackbars in the login container. Each outcome
 * (success, profile, empty, next, state) navigates to its own destination. googleSignInClient is
 * built in onViewCreated and later read by the Google button handler.
 */
package com.dorrorel.view.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.auth.ui.AuthView
import com.dorrorel.auth.ui.LoginPresenter
import com.dorrorel.model.EntryMode
import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2
import com.dorrorel.view.customviews.showStatus
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.merge_data.MergeDataFragment
import com.dorrorel.view.trening.TrainingPagerFragment

class LoginFragment : BaseMvpFragment<LoginPresenter, AuthView>(), AuthView,
    BackPressHandler, FitBarListener {
    /**
     * Built in onViewCreated from options the presenter supplies. While it is null, the Google
     * button's safe-call chain does nothing.
     */
    private var googleSignInClient: GoogleSignInClient? = null


    override fun showError(errorMessage: String?) {
        val container = requireView().findViewById<ScrollView>(ViewIds.loginContainer)
        // A null message falls back to the generic api_unknown_error text.
        val message = errorMessage ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(
            container, message, 0
        )
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPresenter()
        initGoogleSignIn()

        requireView().findViewById<Button>(ViewIds.loginButton).setOnClickListener {
            // The fields are read only after local validation passes, so the presenter never
            // receives an empty email or password.
            if (isInputValid()) {
                val email = requireView().findViewById<EditText>(ViewIds.loginEmail).text.toString()
                val password = requireView().findViewById<EditText>(ViewIds.loginPassword).text.toString()

                presenter.loginWithEmail(email, password)
            }
        }

        requireView().findViewById<TextView>(ViewIds.loginCreateAccount)
            .setOnClickListener {
                findNavController().navigateSafe(R.id.action_loginFragment_to_registerFragment)
            }

        requireView().findViewById<TextView>(ViewIds.loginForgotPassword).setOnClickListener {
            findNavController().navigateSafe(R.id.action_loginFragment_to_resetPasswordFragment)
        }

        requireView().findViewById<Button>(ViewIds.loginFacebook)
            .setOnClickListener {
                val manager = LoginManager.getInstance()
                // WEB_ONLY forces the web login dialog. The result returns through
                // onActivityResult, which hands it to presenter.callbackManager.
                manager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                manager.logInWithReadPermissions(this, arrayListOf("email", "public_profile"))
            }

        requireView().findViewById<Button>(ViewIds.loginGoogle)
            .setOnClickListener {
                // Sign out first so the account chooser is shown again
                googleSignInClient?.signOut()
                    ?.addOnCompleteListener {
                        // The sign-out callback can arrive after the fragment has left its
                        // activity, and startActivityForResult would then throw. The chooser is
                        // therefore started only while the fragment is still added.
                        if (isAdded) {
                            startActivityForResult(
                                googleSignInClient?.signInIntent,
                                210
                            )
                        }
                    }
                    ?.addOnFailureListener {
                        // If sign-out fails, the chooser is never opened; code 2 shows the Google
                        // login error instead.
                        showProgress(2)
                    }
            }
    }

    private fun initPresenter() {
        presenter.setupFacebookLogin()
    }

    private fun initGoogleSignIn() {
        val options = presenter.buildGoogleSignInOptions()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), options)
    }

    /**
     * Checks the email first, then the password, and reports only the first problem. For example,
     * an empty email with password "abc" shows login_email_empty and returns false. An empty
     * password reuses the register_password_too_short text.
     */
    private fun isInputValid(): Boolean {
        var acceptCredentials = false
        if (requireView().findViewById<EditText>(ViewIds.loginEmail).length() <= 0) {
            showProgress(R.string.login_email_empty)
        } else if (requireView().findViewById<EditText>(ViewIds.loginPassword).length() <= 0) {
            showProgress(R.string.register_password_too_short)
        } else {
            acceptCredentials = true
        }
        return acceptCredentials
    }


    override fun navigateBack() {
        popBackstackOrFinishActivity()
    }

    override fun showLoading() {
        // Fades the overlay in rather than toggling its visibility; hideLoading animates the same
        // view back to alpha 0.
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(1f)
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(0f)
    }

    override fun showSuccess() {
        findNavController().navigateSafe(
            R.id.action_loginFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }


    /**
     * Serves as the error snackbar for both codes and resource ids. showProgress(2) shows
     * login_by_google_error, while showProgress(R.string.login_email_empty) passes that id through
     * unchanged.
     */
    override fun showProgress(errorMessage: Int) {
        // 1 and 2 are codes for Facebook and Google login failures, anything else is a string resource
        val message = when (errorMessage) {
            1 -> {
                R.string.login_by_facebook_error
            }
            2 -> {
                R.string.login_by_google_error
            }
            else -> errorMessage
        }
        val container = requireView().findViewById<ScrollView>(ViewIds.loginContainer)
        SnackbarHelper.createStyledSnackbarRes(
            container, message, 0
        )
            .show()
    }

    override fun navigateToNext() {
        findNavController().navigateSafe(R.id.action_loginFragment_to_dashboardFragment)
    }

    override fun showEmpty() {
        findNavController().navigateSafe(R.id.action_loginFragment_to_subscriptionFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 210 is treated as the Google result. Every other request, including
        // the Facebook login activity, goes to the presenter's callbackManager.
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            presenter.handleGoogleLogin(com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data))
        } else {
            presenter.callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as DependenciesProvider).facebookSdk
    }

    override fun bindFitBar(bar: FitBar) {
        bar.prepare2()
        bar.showStatus()
        bar.applyStatusBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.show2()
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            /**
             * Ignores presenterClass and returns the application's navigator cast to T. context!!
             * throws if this runs while the fragment is detached.
             */
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (context!!.applicationContext as DependenciesProvider).navigator as T
            }
        }
    }

    override fun getPresenterClass(): Class<LoginPresenter> {
        return LoginPresenter::class.java
    }

    override fun showUser(userProfile: MyProfile) {
        // Hands the profile's four sync flags to MergeDataFragment as navigation arguments.
        findNavController()
            .navigateSafe(
                R.id.action_loginFragment_to_mergeDataFragment,
                MergeDataFragment.newInstance(
                    userProfile.areSyncedVideoStatuses,
                    userProfile.isSyncedHydration,
                    userProfile.areSyncedFeeds,
                    userProfile.isProfileComplete
                )
            )
    }

    override fun handleBackPress() {
        presenter.onBackSelected()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    companion object {
        private const val SIGN_IN_REQUEST_CODE = 210
    }

    /**
     * No work is needed here, whether the presenter was restored from storage or newly created.
     */
    override fun onPresenterReady(fromStorage: Boolean) {}


    override fun showState(feedOrigin: EntryMode) {
        // Opens the feed pager for the entry mode chosen by the presenter.
        findNavController().navigateSafe(
            R.id.action_loginFragment_to_feedViewPager,
            FeedPagerFragment.newInstance(feedOrigin)
        )
    }

}
