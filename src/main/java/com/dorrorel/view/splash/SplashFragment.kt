/*
 * Splash fragment acting as the view of a SplashPresenter: most view callbacks become a navigation
 * to another destination, and hideDetails first runs a flexible in-app update check through Play
 * Core. The AppUpdateManager is created once per fragment instance. startUpdate registers this
 * fragment as its install-state listener and starts the flow with request code 10001, which
 * onActivityResult matches. onStateUpdate shows a one-time downloading snackbar and, once the
 * download is done, a snackbar that offers install. When nothing is installed (no update, a failed
 * check, a cancelled flow, or a dismissed dialog or snackbar), the splash goes on through
 * presenter.delaySplashStart.
 */
package com.dorrorel.view.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.model.EntryMode
import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.k.details.DetailsView
import com.dorrorel.k.details.SplashPresenter
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.StatusBarHeight
import com.dorrorel.view.binding.createSingleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.merge_data.MergeDataFragment
import com.dorrorel.view.trening.TrainingPagerFragment

class SplashFragment : BaseMvpFragment<SplashPresenter, DetailsView>(),
    DetailsView,
    BackPressHandler,
    InstallStateUpdatedListener {

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Set once a flow has begun. It stops a repeated check from registering again or starting a
     * second flow, and onResume uses it to decide whether a failed check shows the failure dialog.
     */
    private var updateFlowStarted = false
    /**
     * Keeps the downloading snackbar to one showing per fragment instance, although DOWNLOADING
     * states repeat while bytes arrive.
     */
    private var downloadSnackbarShown = false

    override fun getPresenterClass(): Class<SplashPresenter> = SplashPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory =
        object : BasePresenterFactory() {
            // Ignores presenterClass and returns the application's permissionChecker; the
            // application context must implement DependenciesProvider, and the cast to T is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider).permissionChecker as T
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView runs again when the fragment returns from the back stack; the guard keeps
        // the existing manager, which may already hold this fragment as listener.
        if (!::appUpdateManager.isInitialized) {
            appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        }
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    override fun showLoading() {
        findNavController().navigateSafe(
            com.dorrorel.R.id.action_splashFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }

    override fun hideLoading() {
        findNavController().navigateSafe(R.id.action_splashFragment_to_dashboardFragment)
    }


    override fun showDetails() {
        findNavController().navigateSafe(R.id.action_splashFragment_to_welcomeFragment)
    }

    override fun close() {
        popBackstackOrFinishActivity()
    }

    override fun hideDetails() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        // An available update that allows FLEXIBLE starts the flow, and
        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS restarts the flow for an update already under
        // way. Any other availability, for example UPDATE_NOT_AVAILABLE, goes on with the splash.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                startUpdate(appUpdateInfo)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdate(appUpdateInfo)
            } else {
                presenter.delaySplashStart()
            }
        }
        // A failed check is only logged, and the splash goes on as if no update existed.
        appUpdateInfoTask.addOnFailureListener { ex ->
            timber.log.Timber.w("Failed to check update ${ex.message}")
            presenter.delaySplashStart()
        }
    }

    override fun showTags(feedOrigin: EntryMode) {
        findNavController().navigateSafe(
            R.id.action_splashFragment_to_feedViewPager,
            FeedPagerFragment.newInstance(feedOrigin)
        )
    }

    override fun showPhoto(profile: MyProfile?) {
        val userProfile = profile ?: return
        findNavController().navigateSafe(
            R.id.action_splashFragment_to_mergeDataFragment,
            MergeDataFragment.newInstance(
                userProfile.areSyncedVideoStatuses,
                userProfile.isSyncedHydration,
                userProfile.areSyncedFeeds,
                userProfile.isProfileComplete
            )
        )
    }

    override fun showRetry() {
        findNavController().navigateSafe(R.id.action_splashFragment_to_subscriptionFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the result of the flow started with 10001. The failure dialog needs the
        // container view to exist; RESULT_OK, or a failure with no view, does nothing here, and
        // onStateUpdate reports progress.
        if (requestCode == 10001) {
            if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED && view?.findViewById<ConstraintLayout>(ViewIds.container) != null) {
                showUpdateFailedDialog()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                presenter.delaySplashStart()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSuccess() {
        findNavController().navigateSafe(R.id.action_splashFragment_to_loginFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mascotImageView = requireView().findViewById<ImageView>(ViewIds.text_1)
        mascotImageView.addStatusBarTopMargin()
    }

    /**
     * Adds the status bar height to the existing top margin. Each onCreateView inflates a fresh
     * view, so the height is added once per view. Params of any other type are left as they are.
     */
    private fun View.addStatusBarTopMargin() {
        if (layoutParams is ConstraintLayout.LayoutParams) {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin += StatusBarHeight.readStatusBarHeight(context)
            // Reassigning layoutParams makes the view lay itself out again with the new margin.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
        }
    }

    override fun onPresenterReady(fromStorage: Boolean) {
    }

    private fun showUpdateFailedDialog() {
        // Dismissing unregisters the listener first, so no later install state opens a snackbar,
        // and then goes on with the splash.
        createSingleButtonAlert(
            dismissAction = {
                appUpdateManager.unregisterListener(this)
                presenter.delaySplashStart()
            },
            messageRes = R.string.update_failed_message
        ).showDialog()
    }

    private fun showUpdateReadySnackbar() {
        val snackbar = SnackbarHelper.createStyledSnackbarRes(
            requireView().findViewById<ConstraintLayout>(ViewIds.container),
            R.string.update_success_message,
            Snackbar.LENGTH_LONG
        )
        // Unregisters before completeUpdate, so the install sends no further states into this
        // fragment.
        snackbar.setAction(R.string.update_install) {
            appUpdateManager.unregisterListener(this)
            appUpdateManager.completeUpdate()
        }
        snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, R.color.pink_1))
        // onDismissed fires for every kind of dismissal, including the one caused by tapping the
        // action, so the splash goes on whether or not the user installs.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                presenter.delaySplashStart()
            }
        })
        snackbar.show()
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        if (!updateFlowStarted) {
            updateFlowStarted = true
            // Registering before the flow starts means no state emitted by the new flow is missed.
            appUpdateManager.registerListener(this)
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE,
                IntentSenderCallback(this::startIntentSenderForResult),
                10001)
        }
    }

    override fun onStateUpdate(state: InstallState) {
        // If the container view is gone, the flag stays false, so a later DOWNLOADING state can
        // still show the snackbar.
        if (state.installStatus() == InstallStatus.DOWNLOADING && !downloadSnackbarShown) {
            if (view?.findViewById<ConstraintLayout>(ViewIds.container) != null) {
                downloadSnackbarShown = true
                SnackbarHelper.createStyledSnackbarRes(
                    requireView().findViewById<ConstraintLayout>(ViewIds.container),
                    R.string.update_is_downloading,
                    Snackbar.LENGTH_LONG
                ).show()
                return
            }
        }
        // The install snackbar needs the container view to exist; otherwise onResume checks again
        // when the fragment comes back.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (!::appUpdateManager.isInitialized) return
            if (view?.findViewById<ConstraintLayout>(ViewIds.container) != null) {
                timber.log.Timber.i("Update downloaded")
                showUpdateReadySnackbar()
            }
        }
    }

    /**
     * Catches downloads that finished while the fragment was paused, so the install prompt appears
     * on return. A failed check after an update flow has started shows the failure dialog, whose
     * dismiss continues the splash.
     */
    override fun onResume() {
        super.onResume()
        if (!::appUpdateManager.isInitialized) return
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                if (view?.findViewById<ConstraintLayout>(ViewIds.container) != null) {
                    showUpdateReadySnackbar()
                }
            }
        }
        appUpdateInfoTask.addOnFailureListener { ex ->
            if (updateFlowStarted) {
                showUpdateFailedDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in startUpdate, so the manager stops calling onStateUpdate
        // on a destroyed fragment.
        appUpdateManager.unregisterListener(this)
    }
}
