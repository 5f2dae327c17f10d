package com.dorrorel.view.settings

import android.app.Activity
import android.content.Context
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Account settings, from the launcher: a subscriber with a complete profile logs in, then the dashboard's settings button.
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private val server = AppHost.server

    private fun openSettings(email: String, newsletter: Boolean = false): Activity {
        server.addUser(email, "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true; isNewsletterSubscriber = newsletter }
        val activity = AppHost.logIn(email, "secret1")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        AppHost.viewWithText(activity, "Close")?.performClick()
        activity.findViewById<View>(R.id.settings_button)!!.performClick()
        AppHost.await(what = "the settings") { AppHost.destination(activity) == "settingsFragment" }
        return activity
    }

    private fun shows(activity: Activity, text: String) = AppHost.visibleTexts(activity.window.decorView).contains(text)

    private fun accessToken(activity: Activity) =
        activity.getSharedPreferences("fa", Context.MODE_PRIVATE).getString("AATK", null)

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        val activity = openSettings("logout@example.com")
        assertNotNull(accessToken(activity))
        AppHost.click(activity, "Log out")

        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        assertNull(accessToken(activity))
    }

    @Test
    fun newsletterShowsTheStoredStateAndTurnsOnAndOffAfterConfirmation() {
        val activity = openSettings("news@example.com")
        AppHost.await(what = "the newsletter state") { shows(activity, "Newsletter: off") }

        AppHost.click(activity, "Newsletter: off")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you want to receive the newsletter?") != null }
        AppHost.click(activity, "Yes")
        AppHost.await(what = "the newsletter on") { shows(activity, "Newsletter: on") }
        assertEquals(1, server.requests("POST", "auth/users/subscribe_newsletter/").size)
        assertTrue(server.user("news@example.com")!!.isNewsletterSubscriber)

        AppHost.click(activity, "Newsletter: on")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you want to stop receiving the newsletter?") != null }
        AppHost.click(activity, "Unsubscribe")
        AppHost.await(what = "the newsletter off") { shows(activity, "Newsletter: off") }
        assertFalse(server.user("news@example.com")!!.isNewsletterSubscriber)
    }

    @Test
    fun aSubscribedUserSeesTheNewsletterOn() {
        val activity = openSettings("subscribed@example.com", newsletter = true)
        AppHost.await(what = "the newsletter state") { shows(activity, "Newsletter: on") }
    }

    @Test
    fun deletingTheAccountAfterConfirmationRemovesTheUserAndOpensLogin() {
        val activity = openSettings("delete@example.com")
        AppHost.click(activity, "Remove account")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you really want to remove your account?") != null }
        AppHost.click(activity, "Remove")

        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        AppHost.await(what = "the account-deleted message") { shows(activity, "Your account has been deleted") }
        assertEquals(1, server.requests("DELETE", "auth/users/delete_account/").size)
        assertNull(server.user("delete@example.com"))
        assertNull(accessToken(activity))
    }

    @Test
    fun aLinkOpensChromeTabsWithItsUrl() {
        val activity = openSettings("links@example.com")
        AppHost.click(activity, "Regulations")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChromeTabsActivity::class.java.name, started.component!!.className)
        assertEquals("http://docs.example/regulamin-aplikacja", started.getStringExtra("url_key"))
    }
}
