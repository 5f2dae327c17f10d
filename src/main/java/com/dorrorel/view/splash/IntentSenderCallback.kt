/*
 * Adapts Play Core's IntentSenderForResultStarter to a plain function, so a caller can pass a
 * method reference such as a fragment's startIntentSenderForResult.
 */
package com.dorrorel.view.splash

import android.content.Intent
import android.os.Bundle
import android.content.IntentSender
import com.google.android.play.core.common.IntentSenderForResultStarter

internal class IntentSenderCallback(
    private val callback: (IntentSender, Int, Intent?, Int, Int, Int, Bundle?) -> Unit
) : IntentSenderForResultStarter {
    override fun startIntentSenderForResult(
        intent: IntentSender,
        requestCode: Int,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        flags: Int,
        bundle: Bundle?
    ) {
        callback(intent, requestCode, fillInIntent, flagsMask, flagsValues, flags, bundle)
    }

}
