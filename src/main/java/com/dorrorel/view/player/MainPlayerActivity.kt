/*
 * Hosts the player navigation graph in playerNavHostFragment and styles the shared FitBar for
 * whichever screen is current. On creation it goes full screen with a transparent status bar, and
 * only on first creation does it set the graph with the intent's extras. Its presenter factory
 * builds a fresh EmptyPresenter for each request. A screen hiding the action bar triggers
 * styleFitBar, which finds the current fragment by destination class name and lets it bind the bar
 * or hides it.
 */
package com.dorrorel.view.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.base.BaseView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.session.EmptyPresenter
import com.dorrorel.view.base.BaseMvpActivity
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.fullScreenWithStatusBarTransparent
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.hide

class MainPlayerActivity : BaseMvpActivity<EmptyPresenter, Any>(), BaseView {


    override fun getPresenterClass() = EmptyPresenter::class.java
    override fun onPresenterReady(fromStorage: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        fullScreenWithStatusBarTransparent()

        // After recreation the nav controller restores its own back stack, so the graph is set
        // only when there is no saved state.
        if (savedInstanceState == null) {
            setupNavGraph()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.playerNavHostFragment).navigateUp()
    }

    private fun setupNavGraph() {
        val navHostFragment = Navigation.findNavController(this, R.id.playerNavHostFragment)
        val graph = navHostFragment.graph
        // Setting the graph again with intent.extras hands the launch extras to the start
        // destination as its arguments.
        navHostFragment.setGraph(graph, intent.extras)
    }

    class PlayerPresenterFactory : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(clazz: Class<T>): T {
            // Ignores clazz: every call yields a new EmptyPresenter cast to T.
            return EmptyPresenter() as T
        }
    }

    override fun createPresenterFactory() = PlayerPresenterFactory()

    // Finds the fragment in the nav host whose class matches the current destination.
    fun findCurrentFragment(): Fragment? {
        val frag = supportFragmentManager
            .findFragmentById(R.id.playerNavHostFragment)
        val controller = Navigation.findNavController(this, R.id.playerNavHostFragment)
        val currentDest = controller.currentDestination
        // A non-fragment destination gives null, so no child fragment matches and the method
        // returns null.
        val destId = if (currentDest !is FragmentNavigator.Destination) {
            null
        } else {
            currentDest.className
        }

        return if (frag != null) {
            // The screens are children of the nav host fragment; if that host is not found, the
            // result is null.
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
            // Example: a visible screen implementing FitBarListener binds the bar itself, while a
            // hidden screen or one not implementing it has the bar hidden.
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
