package com.dorrorel.view.binding

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.dorrorel.R
import com.dorrorel.model.ErrorBody
import timber.log.Timber

/**
 * Opens the e-mail chooser with the error report to support; the settings and subscription screens
 * both send it. onFailure runs when no chooser can be opened.
 */
fun Fragment.openErrorReportEmail(errorBody: ErrorBody, onFailure: () -> Unit) {
    // Fields that may be null (training days and the two video dates) are replaced with the
    // "unknown" text. The other fields go into their format strings as they are.
    val emailBody = getString(R.string.support_extra_message) +
            getString(R.string.support_technical_info) +
            getString(R.string.support_account_info, errorBody.userId) +
            getString(R.string.support_app_version_info, errorBody.appVersion) +
            getString(R.string.support_platform_info, errorBody.platform) +
            getString(R.string.support_os_version_info, errorBody.osVersion) +
            getString(R.string.support_training_days_info, errorBody.formatTrainingDays() ?: getString(R.string.support_unknown)) +
            getString(R.string.support_watched_date_info, errorBody.getLastWatchedVideoDate() ?: getString(R.string.support_unknown)) +
            getString(R.string.support_locked_date_info, errorBody.getLastLockedVideoDate() ?: getString(R.string.support_unknown)) +
            getString(R.string.support_device_info, errorBody.deviceInfo)
    val emailIntent = Intent(Intent.ACTION_SEND).apply {
        data = Uri.parse("mailto:")
        type = "text/plain"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject))
        putExtra(Intent.EXTRA_TEXT, emailBody)
    }
    // A failure to open the chooser is logged and handed to onFailure instead of crashing the
    // screen.
    try {
        startActivity(Intent.createChooser(emailIntent, getString(R.string.support_email_chooser)))
    } catch (throwable: Throwable) {
        Timber.e(throwable, "Failed to send email")
        onFailure()
    }
}
