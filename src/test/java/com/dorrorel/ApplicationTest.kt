package com.dorrorel

import android.app.NotificationManager
import android.content.Context
import com.dorrorel.host.AppTest
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The real FitnessAppApplication.onCreate runs to its end: Picasso, the whole object graph, the notification channels.
@RunWith(RobolectricTestRunner::class)
class ApplicationTest : AppTest() {

    @Test
    fun onCreateBuildsTheGraphThatTheScreensAskFor() {
        val app = RuntimeEnvironment.getApplication() as FitnessAppApplication
        val provider: DependenciesProvider = app
        // each screen gets a presenter of its own; the permission results are one shared subject
        assertNotSame(provider.permissionChecker, provider.permissionChecker)
        assertSame(provider.permissionResults, provider.permissionResults)
        provider.getDashboardPresenter()
        provider.alertComponent
        provider.trainingAlertComponent
        Picasso.get()
        val channels = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels
        assertEquals(2, channels.size)
    }
}
