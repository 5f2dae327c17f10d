/*
 * Restores saved training and hydration alerts after the device finishes booting. It gets the
 * restore use cases through the application and subscribes to each result. Each restored alert
 * goes to AlertManager, which reschedules its alarms. A failed restore is only logged.
 */
package com.dorrorel.alert

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrorel.DependenciesProvider
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.TrainingAlert
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.training.sync.TrainingAlertSingleRestorer

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        // Any other action is ignored, and a null intent counts as another action.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            restoreTrainingAlerts(context)
            restoreHydrationAlerts(context)
        }
    }

    private fun restoreHydrationAlerts(context: Context) {
        // Success and error go to separate handlers, so a failed hydration restore does not affect
        // the training restore started just before it.
        context.alertComponent.restoreHydrationAlert().subscribe(
            { onHydrationRestored(context, it) },
            ::logHydrationRestoreError
        )
    }

    private fun logHydrationRestoreError(error: Throwable) {
        Timber.e(error, "Hydration Alert restore error")
    }

    private fun onHydrationRestored(context: Context, hydrationAlert: HydrationAlert) {
        Timber.d("Hydration Alert restored")
        AlertManager.instance.updateHydrationAlert(context, hydrationAlert)
    }

    /**
     * Casts the application context to DependenciesProvider. This throws ClassCastException if the
     * application does not implement that interface.
     */
    private val Context.alertComponent: RestoreHydrationAlertUseCase
        get() = (applicationContext as DependenciesProvider).alertComponent


    private fun restoreTrainingAlerts(context: Context) {
        context.trainingAlertComponent.restore().subscribe(
            { onTrainingRestored(context, it) },
            ::logTrainingRestoreError
        )
    }

    private fun logTrainingRestoreError(error: Throwable) {
        Timber.e(error, "Training Alert restore error")
    }

    private fun onTrainingRestored(context: Context, trainingAlert: TrainingAlert) {
        Timber.d("Training Alert restored")
        AlertManager.instance.updateTrainingAlert(context, trainingAlert)
    }

    private val Context.trainingAlertComponent: TrainingAlertSingleRestorer
        get() = (applicationContext as DependenciesProvider).trainingAlertComponent

}
