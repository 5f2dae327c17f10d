/*
 * Opens a URL passed in through the launch intent, preferring a Custom Tab and otherwise falling
 * back to another app that can view it. onPresenterReady copies the URL from the intent extras
 * into the presenter. The presenter then calls showUrl, which goes to handleUri. The back key and
 * dismiss both close the activity.
 */
package com.dorrorel.view.chrometabs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.presentation.diet.DietPresenter
import com.dorrorel.presentation.diet.DietView
import com.dorrorel.view.base.BaseMvpActivity
import com.dorrorel.view.binding.CustomTabsHelper
import com.dorrorel.view.binding.fullScreenWithStatusBarTransparent
import kotlin.jvm.JvmStatic

class ChromeTabsActivity : BaseMvpActivity<DietPresenter, DietView>(), DietView {
    /**
     * openInCustomTab returns Unit, so run gives a non-null value once a tab has been launched.
     * The elvis branch therefore runs only when no Custom Tabs package is found.
     */
    private fun handleUri(uri: Uri) {
        CustomTabsHelper.findCustomTabsPackage(this)
                ?.run { openInCustomTab(uri, this) }
                ?: openInExternalApp(uri)
    }

    private fun openInExternalApp(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The intent is started only if it resolves to an exported activity; otherwise a toast
        // reports that no app is available, and startActivity is never called on an unresolved
        // intent.
        if (intent.resolveActivityInfo(packageManager, intent.flags)?.exported == true) {
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, R.string.chrome_tabs_lack_of_app, Toast.LENGTH_LONG)
                    .show()
        }
    }

    private fun openInCustomTab(uri: Uri, packageNameString: String) {
        // The tab toolbar uses orange_1, and setPackage ties the launch to the package that
        // findCustomTabsPackage found.
        CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(applicationContext, R.color.orange_1))
        }.build().apply {
            intent.setPackage(packageNameString)
        }.launchUrl(this, uri)
    }

    override fun dismiss() {
        finish()
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // A null intent or a missing URL_KEY throws. The URL is set again even when the presenter
        // was restored, because the fromStorage flag is not checked.
        if (intent?.hasExtra(URL_KEY) == true) {
            val url: String = intent.getStringExtra(URL_KEY)!!
            presenter.url = url
        } else {
            throw IllegalArgumentException("Failed to get $URL_KEY argument necessary to populate: ${ChromeTabsActivity::class.java.name}")
        }
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>) =
                    (applicationContext as DependenciesProvider).clock as T
        }
    }

    override fun getPresenterClass(): Class<DietPresenter> {
        return DietPresenter::class.java
    }

    override fun onBackPressed() {
        // The base back handling runs first, and only then is the presenter told that the screen
        // was closed.
        super.onBackPressed()
        presenter.closeSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chrome_tabs)
        fullScreenWithStatusBarTransparent()
    }

    override fun showUrl(url: String) {
        handleUri(Uri.parse(url))
    }

    companion object ArgsFactory {
        private const val URL_KEY = "url_key"

        /**
         * onPresenterReady reads the value with getStringExtra, so this bundle has to be attached
         * to the launching intent as its extras.
         */
        @JvmStatic
        fun createArgs(
                url: String
        ): Bundle =
                Bundle().apply {
                    putString(URL_KEY, url)
                }
    }
}
