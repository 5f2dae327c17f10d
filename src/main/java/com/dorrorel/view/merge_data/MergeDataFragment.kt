/*
 * Drives a data-merge screen whose presenter is the application's settingsStore, used as a
 * SyncPresenter. Four flags written by newInstance into the arguments are read back and handed to
 * the presenter once it is ready. The presenter reports back through the RestoreView methods. A
 * restore result updates the hydration alert, and showEmpty and showRetry move on to the training
 * pager or the dashboard. showLoading asks whether to merge photos, and hideLoading requests
 * external storage permissions. As a FitBarListener it shows the bar with a gradient status strip.
 */
package com.dorrorel.view.merge_data

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.alert.AlertManager
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.callbacks.RestoreView
import com.dorrorel.k.callbacks.SyncPresenter
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.ItemKind
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.customviews.showStatus
import com.dorrorel.view.trening.TrainingPagerFragment

class  MergeDataFragment : BaseMvpFragment<SyncPresenter, RestoreView>(), RestoreView, FitBarListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_merge_data, container, false)
    }

    override fun showRestoreResult(hydrationAlert: HydrationAlert) {
        val context = context
        if (context != null) {
            // When the fragment is detached, context is null and the result is dropped instead of
            // reaching AlertManager.
            AlertManager.instance.updateHydrationAlert(context, hydrationAlert)
        }
    }

    override fun showEmpty() {
        // Leaves this screen for the training pager, passing what
        // TrainingPagerFragment.newInstance builds for ItemKind.FEED.
        findNavController().navigateSafe(
            R.id.action_mergeDataFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }

    override fun showLoading() {
        // Asks whether to merge photos: confirming synchronizes the feeds with their photos,
        // declining starts the feed sync without photos.
        val action = {
            presenter.synchronizeFeeds(true)
        }
        val negativeAction = {
            presenter.startSynchronizeFeeds(false)
        }
        // The four string ids give title, message, positive and negative labels in that order,
        // matching the two actions passed after them.
        createDoubleButtonAlert(
            R.string.merge_photos_title,
            R.string.merge_photos_message,
            R.string.merge_photos_positive,
            R.string.merge_photos_negative,
            action,
            negativeAction
        ).showDialog()
    }

    override fun hideLoading() {
        // Request code 111 identifies this request when the permission result comes back to the
        // fragment.
        requestPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 111
        )
    }

    override fun createPresenterFactory() = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(clazz: Class<T>): T {
            // context!! throws if the factory runs while the fragment is detached, so the
            // presenter may only be created while attached.
            val context = context!!
            // Whatever class is requested, the application's settingsStore is returned as the
            // presenter.
            return (context.applicationContext as DependenciesProvider).settingsStore as T
        }
    }

    override fun getPresenterClass() = SyncPresenter::class.java

    override fun showRetry() {
        findNavController().navigateSafe(R.id.action_mergeDataFragment_to_dashboardFragment)
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // Each flag falls back to false when its key is missing, but requireArguments throws if
        // the fragment has no arguments at all; the keys must match those written in newInstance.
        presenter.setLocalVideoSynchronized(requireArguments().getBoolean("asvsk", false))
        presenter.setHydrationSynchronized(requireArguments().getBoolean("ishk", false))
        presenter.setFeedsSynchronized(requireArguments().getBoolean("asfk", false))
        presenter.setExternalStoragePermissionGranted(requireArguments().getBoolean("ipc", false))
    }

    override fun bindFitBar(fitBar: FitBar) {
        fitBar.prepare()
        fitBar.showStatus()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.show()
    }

    companion object {
        // Builds the arguments read back in onPresenterReady.
        @JvmStatic
        fun newInstance(
            isVideoSynchronized: Boolean,
            isHydrationSynchronized: Boolean,
            isFeedSynchronized: Boolean,
            exPermission: Boolean
        ): Bundle {
            val bundle = Bundle()
            // Example: newInstance(true, false, false, true) stores asvsk=true, ishk=false,
            // asfk=false, ipc=true, so only the video and permission flags reach the presenter as
            // true.
            bundle.putBoolean("asvsk", isVideoSynchronized)
            bundle.putBoolean("ishk", isHydrationSynchronized)
            bundle.putBoolean("asfk", isFeedSynchronized)
            bundle.putBoolean("ipc", exPermission)
            return bundle
        }
    }

}
