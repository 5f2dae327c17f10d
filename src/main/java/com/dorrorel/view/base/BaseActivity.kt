/*
 * Base activity that hands back presses to visible fragments inside the navigation host and
 * republishes runtime permission results. Each permission result goes out as a PermissionResult on
 * a subject taken from the application's DependenciesProvider. The subject is assigned in
 * onCreate, so it must run before any permission result is delivered.
 */
package com.dorrorel.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dorrorel.DependenciesProvider
import com.dorrorel.data.model.PermissionResult
import com.dorrorel.base.BaseView
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseView {
    /**
     * Assigned in onCreate; onRequestPermissionsResult would throw if it ran before that.
     */
    private lateinit var permissionsSubject: PublishSubject<PermissionResult>

    override fun onBackPressed() {
        // super.onBackPressed is never called in this method, so the activity is not closed here;
        // with no fragments the press is only logged.
        if (supportFragmentManager.fragments.isEmpty()) {
            Timber.d("Base Activity: fragment manager is empty (BackPressed Error)")
            return
        }

        // Forward the back press to the visible fragments inside the navigation host
        supportFragmentManager.fragments.getOrNull(0)?.let { host: Fragment ->
            if (host is NavHostFragment) {
                // Only the first top-level fragment is checked, and every visible child that
                // implements BackPressHandler is notified, so two visible handlers would both
                // react.
                val childFragmentManager = host.childFragmentManager
                for (i in childFragmentManager.fragments) {
                    if (i.isVisible) {
                        if (i is BackPressHandler) i.handleBackPress()
                    }
                }
            } else {
                Timber.d("Base Activity: first fragment is not NavHostFragment (BackPressed Error)")
            }
        }
    }

    /**
     * Called by BaseFragment on each resume: screens show their own FitBar instead.
     */
    open fun hideActionBar() {
        supportActionBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionsSubject = (applicationContext as DependenciesProvider).permissionResults
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (i in permissions.indices) {
            // Read per permission once the request has returned, so the flag reflects the answer
            // the user just gave.
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])
            // One result is emitted per requested permission, pairing permissions[i] with
            // grantResults[i] by index.
            permissionsSubject.onNext(
                PermissionResult(
                    grantResults[i], permissions[i], shouldShowRationale
                )
            )
        }
    }

}
