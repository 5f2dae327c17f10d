/*
 * Hosts the live navigation graph in liveNavHostFragment and styles the shared FitBar for
 * whichever screen is current. On first creation, it sets the graph again with the launching
 * intent's extras, then switches to full screen with a transparent status bar. Its presenter
 * factory returns the application's hydrationAlerts object as the presenter. When a screen hides
 * the action bar, styleFitBar finds the current fragment by matching the destination's class name.
 * That fragment then either binds the FitBar or has it hidden.
 */
package com.dorrorel.view.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.base.BaseView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.player.live.NoOpPresenter
import com.dorrorel.view.base.BaseMvpActivity
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.fullScreenWithStatusBarTransparent
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.hide

class MainLiveActivity : BaseMvpActivity<NoOpPresenter, Any>(), BaseView {

    override fun getPresenterClass() = NoOpPresenter::class.java
    override fun onPresenterReady(fromStorage: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // Runs on first creation only; recreation from saved state keeps the restored back stack.
        if (savedInstanceState == null) setupNavGraph()

        fullScreenWithStatusBarTransparent()
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.liveNavHostFragment).navigateUp()
    }

    private fun setupNavGraph() {
        val navHostFragment = Navigation.findNavController(this, R.id.liveNavHostFragment)
        val graph = navHostFragment.graph
        // Setting the same graph again passes the intent extras as the start destination's
        // arguments, so screens read launch parameters from their own arguments.
        navHostFragment.setGraph(graph, intent.extras)
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(clazz: Class<T>): T {
                // Ignores clazz and returns the application's hydrationAlerts object;
                // applicationContext must implement DependenciesProvider or this cast throws.
                return (applicationContext as DependenciesProvider).hydrationAlerts as T
            }
        }
    }

    // Finds the fragment in the nav host whose class matches the current destination.
    private fun findCurrentFragment(): Fragment? {
        val frag = supportFragmentManager
            .findFragmentById(R.id.liveNavHostFragment)
        val controller = Navigation.findNavController(this, R.id.liveNavHostFragment)
        val currentDest = controller.currentDestination
        // Only fragment destinations carry a class name; any other destination gives null, which
        // no fragment's class name equals.
        val destId = if (currentDest !is FragmentNavigator.Destination) {
            null
        } else {
            currentDest.className
        }

        return if (frag != null) {
            // The navigated screens live in the nav host's child fragment manager, so the search
            // runs there rather than in supportFragmentManager.
            frag.childFragmentManager.fragments
                .filterNotNull()
                .firstOrNull { f -> f::class.java.name == destId }
        } else {
            null
        }
    }

    /**
     * Called by each screen on resume: the app draws its own FitBar in place of the action bar.
     */
    override fun hideActionBar() {
        super.hideActionBar()
        styleFitBar()
    }

    fun styleFitBar() {
        val fragment = findCurrentFragment()
        if (fragment != null) {
            val fitBar = findViewById<FitBar?>(ViewIds.fitBar)
            // If no current fragment is found, the bar is left untouched; if the FitBar view is
            // absent, both branches do nothing.
            val visibleAndListening = fragment.isVisible && fragment is FitBarListener
            if (visibleAndListening) {
                fitBar?.let {
                    (fragment as FitBarListener).bindFitBar(fitBar)
                }
            } else {
                fitBar?.hide()
            }
        }
    }
}
