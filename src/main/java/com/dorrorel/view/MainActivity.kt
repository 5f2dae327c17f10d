/*
 * Hosts the navigation graph in mainNavHostFragment, connects the bottom bar and the drawer to it,
 * and acts as the view for DashboardPresenter. onPostCreate registers a lifecycle callback on the
 * host's child fragments so that each resumed fragment sets whether the bottom bar shows, and
 * onDestroy removes that callback and destroys the presenter. Presenter callbacks turn global
 * change events into dialogs, snackbars or navigation. getCurrentFragment matches the current
 * destination's class to the host's child fragments, and updateFitBar uses that match to bind or
 * hide the FitBar.
 */
package com.dorrorel.view

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.model.ChangeEvent
import com.dorrorel.model.EntryMode
import com.dorrorel.model.TrainingSummary
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.presenter.DashboardPresenter
import com.dorrorel.presenter.DietView
import com.dorrorel.view.base.BaseMvpActivity
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.fullScreenWithStatusBarTransparent
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.hide
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.training.DorrorelCompletedFragment
import com.dorrorel.view.training.DorrorelCompletedPresenter
import com.dorrorel.view.training.TrainingSummaryFragment
import com.dorrorel.view.training.TrainingSummaryView

class MainActivity: BaseMvpActivity<DashboardPresenter, DietView>(), DietView, TrainingSummaryView, DorrorelCompletedPresenter {

    /**
     * Registered non-recursively on the host's child manager, so fragments nested inside a screen
     * do not change the bar.
     */
    private val backStackListener = object : FragmentManager.FragmentLifecycleCallbacks(){

        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            // A screen keeps the bar by implementing the marker. Any other resumed screen sets
            // GONE, so the layout also gives up the bar's space.
            if (fragment is BottomNavFragment) {
                findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.VISIBLE
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.GONE
            }
        }
    }

    override fun getPresenterClass(): Class<DashboardPresenter> = DashboardPresenter::class.java
    override fun onPresenterReady(fromStorage: Boolean) {}

    override fun showWebPopup() {
        // A global action, so this works from whichever destination is current.
        Navigation.findNavController(this, R.id.mainNavHostFragment).navigateSafe(R.id.global_to_addFeed, FeedPagerFragment.newInstance(EntryMode.NEW))
    }

    /**
     * Returns false when the graph has no earlier destination to go up to.
     */
    override fun onSupportNavigateUp(): Boolean = Navigation.findNavController(this, R.id.mainNavHostFragment).navigateUp()

    override fun showDietSuccess() {
        // The diet checks resolve through global actions: success opens the dashboard here, and
        // showDietError opens diet selection.
        Navigation.findNavController(this, R.id.mainNavHostFragment).navigateSafe(R.id.global_to_dietDashboard)
    }

    fun openLogin() {
        // Also reached when a session-expired snackbar is dismissed.
        Navigation.findNavController(this, R.id.mainNavHostFragment).navigateSafe(R.id.global_to_loginFragment)
    }


    fun updateFitBar() {
        // If there is no current fragment, the bar stays as it is. A visible FitBarListener binds
        // the bar itself, and any other fragment gets it hidden. If the layout has no fitBar, both
        // branches do nothing.
        getCurrentFragment()?.run {
            if (isVisible && this is FitBarListener) {
                findViewById<FitBar>(R.id.fitBar)?.let { bindFitBar(it) }
            } else {
                findViewById<FitBar>(R.id.fitBar)?.hide()
            }
        }
    }

    /**
     * Called by each screen on resume: the app draws its own FitBar in place of the action bar.
     */
    override fun hideActionBar() {
        super.hideActionBar()
        // Runs after the base class hides the action bar, so the app's own bar replaces it for the
        // screen that called.
        updateFitBar()
    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.mainNavHostFragment).run {
            // Null when the current destination is not a FragmentNavigator.Destination; then no fragment class name can
            // match, so the result is null.
            val fragmentClassName = (Navigation.findNavController(this@MainActivity, R.id.mainNavHostFragment).currentDestination as? FragmentNavigator.Destination)?.className
            // A null host gives null. Matching is by class name, so if two children share the
            // destination's class, the first in the manager's list is returned.
            this?.childFragmentManager?.fragments?.filterNotNull()?.firstOrNull { fragment -> fragment.javaClass.name == fragmentClassName }
        }
    }

    private fun showDorrorelCompleted(currentDorrorelStatus: CurrentDorrorelStatus) {
        val fm = supportFragmentManager
        // A cancelable dialog under a fixed tag. Each call adds a new instance.
        DorrorelCompletedFragment.newInstance(currentDorrorelStatus).run {
            setCancelable(true)
            show(fm, "DorrorelCompletedFragment")
        }
    }

    private fun showTrainingSummary(trainingSummary: TrainingSummary) {
        val fm = supportFragmentManager
        // Same dialog pattern as the completed-status dialog, using its own tag.
        TrainingSummaryFragment.newInstance(trainingSummary).run {
            setCancelable(true)
            show(fm, "TrainingSummaryFragment")
        }
    }

    /**
     * Selects bottom nav item without navigating to the fragment
     */
    fun selectBottomNavItem(position: Int) {
        // position is a zero-based menu index, and an index outside the menu throws.
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).menu.getItem(position).isChecked = true
    }

    fun openDrawer() = findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)

    override fun onBackPressed() {
        findViewById<DrawerLayout>(R.id.drawer_layout).run {
            when {
                // Back closes an open start drawer first. Normal back handling runs only when the
                // drawer is closed.
                isDrawerOpen(Gravity.START) -> {
                    closeDrawer(Gravity.START)
                }
                else -> {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun showDietError() {
        Navigation.findNavController(this, R.id.mainNavHostFragment).navigateSafe(R.id.global_to_chooseDiet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Any exception while obtaining the shared Cast context is ignored, so startup continues
        // without Cast.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) { }
        fullScreenWithStatusBarTransparent()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has inflated the layout that holds the nav host. The !! throws if
        // that fragment is absent.
        supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.run {
            childFragmentManager.registerFragmentLifecycleCallbacks(backStackListener, false)
        }
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).run {
            // Null removes the tint, so icons keep their own colours.
            itemIconTintList = null
            setupWithNavController(Navigation.findNavController(this@MainActivity, R.id.mainNavHostFragment))
            // This replaces the listener that setupWithNavController installed. The diet tab goes
            // through the presenter's check instead of navigating directly. Other items navigate
            // to the destination whose id equals the menu item id, and returning true marks the
            // item selected.
            setOnNavigationItemSelectedListener {
                if (it.itemId == R.id.dietDashboardFragment) {
                    this@MainActivity.presenter.checkDietConfigured()
                } else {
                    Navigation.findNavController(this@MainActivity, R.id.mainNavHostFragment).navigate(it.itemId)
                }
                true
            }
        }
        findViewById<NavigationView>(R.id.nav_view).run {
            setupWithNavController(Navigation.findNavController(this@MainActivity, R.id.mainNavHostFragment))
        }
    }

    private fun showGlobalActionSnackbar(action: Pair<ChangeEvent, Any?>, messageRes: Int) {
        findViewById<ConstraintLayout>(R.id.mainActivityContainer).run {
            SnackbarHelper.createStyledSnackbarRes(this, messageRes, Snackbar.LENGTH_LONG).apply {
                addCallback(object : Snackbar.Callback() {
                    // Runs on any dismissal: timeout, swipe or replacement. Only SESSION_EXPIRED
                    // goes on to open login.
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        if (action.first == ChangeEvent.SESSION_EXPIRED) {
                            openLogin()
                        }
                    }
                })
            }.show()
        }
    }

    override fun showGlobalAction(action: Pair<ChangeEvent, Any?>) {
        // The two dialog events cast their payload, and a payload of another type throws
        // ClassCastException. Every other event shows a long snackbar, so (PHOTO_ADDED, null)
        // shows the photo-added message and ignores the payload.
        if (action.first == ChangeEvent.TRAINING_FINISHED) {
            showTrainingSummary(action.second as TrainingSummary)
        } else if (action.first == ChangeEvent.DORROREL_DONE) {
            showDorrorelCompleted(action.second as CurrentDorrorelStatus)
        } else {
            showGlobalActionSnackbar(action, when (action.first) {
                ChangeEvent.PHOTO_ADDED -> R.string.global_action_photo_added
                ChangeEvent.PHOTO_DELETED -> R.string.global_action_photo_removed
                ChangeEvent.FEED_ADDED -> R.string.global_action_feed_added
                ChangeEvent.FEED_DELETED -> R.string.global_action_feed_removed
                ChangeEvent.NEW_TRAINING_PLAN_ADDED -> R.string.global_action_new_training_plan_set
                ChangeEvent.TRAINING_AVAILABLE -> R.string.global_action_new_training_available
                ChangeEvent.NEW_HYDRATION_PLAN_ADDED -> R.string.global_action_new_hydration_plan_added
                ChangeEvent.SESSION_EXPIRED -> R.string.global_action_session_expired
                ChangeEvent.ACCOUNT_DELETED -> R.string.global_action_account_deleted
                else -> 0
            })
        }
    }

    override fun onDestroy() {
        // Undoes the onPostCreate registration and releases the presenter before the base class
        // tears down.
        supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.run {
            childFragmentManager.unregisterFragmentLifecycleCallbacks(backStackListener)
        }
        presenter.destroy()
        super.onDestroy()

    }

    override fun createPresenterFactory(): BasePresenterFactory =
            object : BasePresenterFactory() {
                // Ignores the requested class and returns the dashboard presenter from the
                // application context. The unchecked cast holds because getPresenterClass asks for
                // that type, and the application context must implement DependenciesProvider or
                // the cast throws.
                override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                    return (applicationContext as DependenciesProvider).getDashboardPresenter() as T
                }
            }
}
