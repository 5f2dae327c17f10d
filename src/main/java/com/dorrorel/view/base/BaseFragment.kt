/*
 * Base screen fragment that hides the action bar of the three main activities on every resume. It
 * makes sure each view can find a NavController. Its helpers pop the navigation back stack or
 * return to the dashboard.
 */
package com.dorrorel.view.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dorrorel.R
import com.dorrorel.base.BaseView
import com.dorrorel.view.MainActivity
import com.dorrorel.view.live.MainLiveActivity
import com.dorrorel.view.player.MainPlayerActivity
import timber.log.Timber

abstract class BaseFragment : DialogFragment(), BaseView {

  override fun onResume() {
    super.onResume()
    (activity as? MainActivity)?.let {
      it.hideActionBar()
    }
    (activity as? MainPlayerActivity)?.let {
      it.hideActionBar()
    }
    (activity as? MainLiveActivity)?.let {
      it.hideActionBar()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    try {
      // Throws IllegalStateException when no controller is attached to this view or its parents.
      view.findNavController()
    } catch (e: IllegalStateException) {
      // Attaches the fragment's own controller to the view, so later view-based lookups succeed.
      Navigation.setViewNavController(view, findNavController())
    }
  }

  fun Fragment.popBackstackOrFinishActivity() {
    if (!findNavController().popBackStack()) {
      // The activity is finished only when popping found nothing and the context is a
      // BaseActivity; otherwise the press is just logged.
      if (context is BaseActivity) {
        activity?.finishAfterTransition()
      } else {
        Timber.d("Failed to pop backstack or finish activity (BackPressed Error)")
      }
    }
  }

  @JvmName("popBackstackOrFinishActivityOf")
  fun popBackstackOrFinishActivity(fragment: Fragment) = fragment.popBackstackOrFinishActivity()

  fun Fragment.showDashboard() {
    // Pops back to the dashboard destination and keeps it, because inclusive is false; if the
    // dashboard is not on the stack, the call returns false.
    findNavController().popBackStack(
      R.id.dashboardFragment,
      false
    )
  }

}
