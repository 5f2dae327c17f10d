/*
 * Shows the app's version name and a styled top bar with a back button. The system back press and
 * the bar's back button both call presenter.goBack. The screen is left only when goBack is called
 * on this fragment as a BackView, which pops the back stack or finishes the activity. The
 * presenter comes from the application, which must implement DependenciesProvider.
 */
package com.dorrorel.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.navigation.BackNavPresenter
import com.dorrorel.k.navigation.BackView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show

/**
 * Shows the installed app version, reached from the settings screen.
 */
class VersionFragment : BaseMvpFragment<BackNavPresenter, BackView>(), BackView,
    BackPressHandler, FitBarListener {

    override fun getPresenterClass(): Class<BackNavPresenter> = BackNavPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory = object : BasePresenterFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            // context!! throws if the fragment is detached. The cast throws ClassCastException
            // unless the application implements DependenciesProvider. The presenterClass argument
            // is never consulted.
            return (context!!.applicationContext as DependenciesProvider).provideHelpPresenter() as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_version, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version is read for the running app's own package. Flags 0 asks for no extra package
        // data, and versionName is part of the basic info.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        requireView().findViewById<TextView>(R.id.versionText).text =
            getString(R.string.version_text, packageInfo.versionName)
    }

    /**
     * Nothing to restore, since the screen takes no arguments.
     */
    override fun onPresenterReady(fromStorage: Boolean) {}

    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.addBoth()
        // The calls to configure the bar sit between prepare and show.
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.version_title))
        // This goes through the presenter, the same path as handleBackPress, instead of popping
        // directly.
        bar.addBackButton { presenter.goBack() }
        bar.show()
    }

    override fun goBack() {
        // This is the only method here that actually leaves the screen.
        popBackstackOrFinishActivity()
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
