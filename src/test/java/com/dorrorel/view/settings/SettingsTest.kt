package com.dorrorel.view.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Account settings, from the launcher: a subscriber with a complete profile logs in, then the dashboard's settings button.
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private val server = AppHost.server

    @After fun nobodyOnFacebook() {
        LoginManager.setTestAccount(null)
        AccessToken.setCurrentAccessToken(null)
    }

    /**
     * newsletter sets the server's stored subscription, which settings should then show.
     * onDashboard runs before the settings button is clicked, for state that must be set after
     * sign-in.
     */
    private fun openSettings(email: String, newsletter: Boolean = false, onDashboard: () -> Unit = {}): Activity {
        server.addUser(email, "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true; isNewsletterSubscriber = newsletter }
        val activity = AppHost.logInToDashboard(email, "secret1")
        AppHost.viewWithText(activity, "Close")?.performClick()
        onDashboard()
        activity.findViewById<View>(R.id.settings_button)!!.performClick()
        AppHost.await(what = "the settings") { AppHost.destination(activity) == "settingsFragment" }
        return activity
    }


    /**
     * The session's access token, kept under AATK in the fa preferences; it is null once the
     * session ends.
     */
    private fun accessToken(activity: Activity) =
        activity.getSharedPreferences("fa", Context.MODE_PRIVATE).getString("AATK", null)

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        val activity = openSettings("logout@example.com")
        assertNotNull(accessToken(activity))
        // Logging out must both remove the stored token and return to login.
        AppHost.click(activity, "Log out")

        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        assertNull(accessToken(activity))
    }

    @Test
    fun newsletterShowsTheStoredStateAndTurnsOnAndOffAfterConfirmation() {
        val activity = openSettings("news@example.com")
        AppHost.await(what = "the newsletter state") { AppHost.shows(activity, "Newsletter: off") }

        // Each toggle asks first; the change is sent only after the confirming button.
        AppHost.click(activity, "Newsletter: off")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you want to receive the newsletter?") != null }
        AppHost.click(activity, "Yes")
        AppHost.await(what = "the newsletter on") { AppHost.shows(activity, "Newsletter: on") }
        // One subscribe request was sent, and the server's user now subscribes.
        assertEquals(1, server.requests("POST", "auth/users/subscribe_newsletter/").size)
        assertTrue(server.user("news@example.com")!!.isNewsletterSubscriber)

        AppHost.click(activity, "Newsletter: on")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you want to stop receiving the newsletter?") != null }
        // Unsubscribe is the confirming button for turning the newsletter off.
        AppHost.click(activity, "Unsubscribe")
        AppHost.await(what = "the newsletter off") { AppHost.shows(activity, "Newsletter: off") }
        assertFalse(server.user("news@example.com")!!.isNewsletterSubscriber)
    }

    @Test
    fun aSubscribedUserSeesTheNewsletterOn() {
        val activity = openSettings("subscribed@example.com", newsletter = true)
        AppHost.await(what = "the newsletter state") { AppHost.shows(activity, "Newsletter: on") }
    }

    @Test
    fun deletingTheAccountAfterConfirmationRemovesTheUserAndOpensLogin() {
        val activity = openSettings("delete@example.com")
        AppHost.click(activity, "Remove account")
        AppHost.await(what = "the confirmation") { AppHost.viewWithText(activity, "Do you really want to remove your account?") != null }
        // Remove confirms the deletion. The test then expects login, a message, one DELETE, no
        // user on the server and no stored token.
        AppHost.click(activity, "Remove")

        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        AppHost.await(what = "the account-deleted message") { AppHost.shows(activity, "Your account has been deleted") }
        assertEquals(1, server.requests("DELETE", "auth/users/delete_account/").size)
        assertNull(server.user("delete@example.com"))
        assertNull(accessToken(activity))
    }

    @Test
    fun eachLinkOpensChromeTabsWithItsUrl() {
        val activity = openSettings("links@example.com")
        // Each label is clicked in turn. The next started intent must be ChromeTabsActivity, and
        // its url_key extra is collected. The list below is therefore matched to the labels by
        // position.
        val urls = listOf("Regulations", "New regulations", "Manage subscription", "FAQ", "Contact", "Terms", "Confirm agreement").map {
            AppHost.click(activity, it)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ChromeTabsActivity::class.java.name, started.component!!.className)
            started.getStringExtra("url_key")
        }
        // The expected URLs, in the same order as the labels above.
        assertEquals(listOf("http://docs.example/regulamin-aplikacja", "https://docs.example/regulamin-aplikacji-nowy/",
            "http://docs.example/zarzadzanie-subskrypcja-aplikacja-android", "http://docs.example/aplikacja-faq",
            "http://docs.example/kontakt-aplikacja", "http://docs.example/polityka-prywatnosci-aplikacja",
            "https://docs.example/potwierdzenie-zawarcia-umowy/"), urls)
    }

    @Test
    fun chromeTabsOpensTheUrlInACustomTabOrSaysNoAppCanOpenIt() {
        val activity = openSettings("tabs@example.com")
        AppHost.click(activity, "FAQ")
        // The intent the FAQ link started, reused for both runs below.
        val linkIntent = shadowOf(activity).nextStartedActivity

        // no browser on the device: the user is told so
        Robolectric.buildActivity(ChromeTabsActivity::class.java, Intent(linkIntent)).setup()
        // With no app that can open the link, ChromeTabsActivity shows this toast.
        assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast())

        // a browser that offers Custom Tabs: the link opens in it
        val packages = shadowOf(activity.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        packages.addActivityIfNotPresent(browser)
        // The browser handles VIEW for http and https links.
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        val tabs = ComponentName("org.example.browser", "org.example.browser.TabsService")
        packages.addServiceIfNotPresent(tabs)
        // A service with the Custom Tabs action marks the browser as offering tabs.
        packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        // A new ChromeTabsActivity, started from its own copy of the same intent, now finds the
        // browser.
        val tabActivity = Robolectric.buildActivity(ChromeTabsActivity::class.java, Intent(linkIntent)).setup().get()
        // The started intent views the FAQ link in the browser's package.
        val tab = shadowOf(tabActivity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("http://docs.example/aplikacja-faq", tab.dataString)
        assertEquals("org.example.browser", tab.`package`)
    }

    @Test
    fun reportingAnErrorPutsTheAccountVideosAndTrainingIntoAnEmail() {
        val activity = openSettings("report@example.com")
        val user = server.user("report@example.com")!!
        // Training days 1, 3 and 5 feed the report's days line; the other two numbers are passed
        // as they stand.
        server.setTrainingPlan(user, listOf(1, 3, 5), 18, 30)
        // Video 102 has the later watched date and the only locked date, so the report's last
        // watched and last locked lines both come from it.
        server.addVideoStatus(user, 101, 1, 1, isWatched = true)
        server.addVideoStatus(user, 102, 1, 2, isWatched = true, isLocked = true)
        server.setVideoStatusDates(user, 101, watched = "2026-12-10T12:00:00Z")
        server.setVideoStatusDates(user, 102, watched = "2026-12-11T12:00:00Z", locked = "2026-12-12T12:00:00Z")
        // GET counts per path before the report, so each read can be checked to happen exactly
        // once more.
        val reads = listOf("auth/users/me/", "videostatus/", "training/my_training/").map { it to server.requests("GET", it).size }
        AppHost.click(activity, "Report an error")

        // The report starts a chooser that wraps a send intent.
        val chooser = AppHost.awaitStarted(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("support@fitness-app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold the account id, app version, days and dates, each ending a line. The
        // body is the assertion's message if the check fails.
        assertTrue(body, body.contains("Account: ${user.id}\n") && body.contains("App version: 2.4.9 (77)\n") &&
            body.contains("Training days: 1, 3, 5\n") && body.contains("Last watched video: 11.12.2026\n") &&
            body.contains("Last locked video: 12.12.2026\n"))
        // Each of the three paths was read exactly once for the report, so it asked the server for
        // each.
        reads.forEach { (path, before) -> assertEquals(path, before + 1, server.requests("GET", path).size) }
    }

    @Test
    fun withoutATrainingPlanTheReportSaysTheDaysAreUnknown() {
        // This user has no training plan on the server.
        val activity = openSettings("report-no-plan@example.com")
        AppHost.click(activity, "Report an error")

        val body = AppHost.awaitStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Training days: unknown\n"))
    }

    @Test
    fun theVersionScreenShowsTheAppVersion() {
        val activity = openSettings("version@example.com")
        AppHost.click(activity, "App version")

        AppHost.await(what = "the version screen") { AppHost.destination(activity) == "versionFragment" }
        assertTrue(AppHost.shows(activity, "Version 2.4.9"))
        // Going back from the version screen returns to settings.
        activity.onBackPressed()
        AppHost.await(what = "the settings") { AppHost.destination(activity) == "settingsFragment" }
    }

    @Test
    fun aUserSignedInToFacebookIsNotOfferedTheFacebookLogin() {
        // the sign-in by e-mail signs out of Facebook, so the user signs in to it on the dashboard
        val linked = openSettings("fb-linked@example.com") {
            // The token is set in the dashboard hook, after the e-mail sign-in, so it is still
            // current when settings open.
            AccessToken.setCurrentAccessToken(AccessToken("fb-token-linked", "app", "fb-linked", null, null))
        }
        // With a current token, the Facebook login button is GONE.
        AppHost.await(what = "the Facebook state") { linked.findViewById<View>(R.id.login)!!.visibility == View.GONE }
        assertFalse(AppHost.shows(linked, "Log in with Facebook"))
    }

    @Test
    fun linkingFacebookSignsInThroughItAndSendsTheAccountToTheServer() {
        // The Graph profile and test account let the login succeed and supply the id, first name
        // and e-mail.
        GraphRequest.setTestProfile("fb-ola", JSONObject(mapOf("id" to "fb-ola", "first_name" to "Ola", "email" to "fb-link@example.com")))
        LoginManager.setTestAccount(AccessToken("fb-token-ola", "app", "fb-ola", null, null))
        val activity = openSettings("fb-link@example.com")
        AppHost.await(what = "the Facebook button") { AppHost.shows(activity, "Log in with Facebook") }
        AppHost.click(activity, "Log in with Facebook")

        // The POST is picked out by user_id, the Facebook user's id, in case the log holds other
        // facebook_auth posts.
        AppHost.await(what = "the Facebook link") { server.requests("POST", "auth/users/facebook_auth/").any { it.fields["user_id"] == "fb-ola" } }
        // The request carries the account e-mail and the Facebook token, and the SDK's current
        // token belongs to that user.
        val sent = server.requests("POST", "auth/users/facebook_auth/").last { it.fields["user_id"] == "fb-ola" }.fields
        assertEquals("fb-link@example.com", sent["email"])
        assertEquals("fb-token-ola", sent["user_token"])
        assertEquals("fb-ola", AccessToken.getCurrentAccessToken()!!.userId)
    }

    @Test
    fun aCancelledFacebookLoginSaysItFailed() {
        // No test account is set, so the login ends without one and the screen reports the
        // failure.
        val activity = openSettings("fb-cancel@example.com")
        AppHost.await(what = "the Facebook button") { AppHost.shows(activity, "Log in with Facebook") }
        AppHost.click(activity, "Log in with Facebook")

        AppHost.await(what = "the error") { AppHost.shows(activity, "Facebook login failed.") }
    }
}
