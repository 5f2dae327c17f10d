package com.dorrorel.view.auth

import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Sign-in by e-mail, Facebook and Google, from the launcher: the welcome video skipped, then the login screen.
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    private val server = AppHost.server

    /**
     * Without this, an account set by one test would still answer the next test's Facebook or
     * Google button.
     */
    @After fun nobodySignedIn() {
        LoginManager.setTestAccount(null)
        GoogleSignIn.setTestAccount(null)
    }

    /** Taps the Google button; the account chooser that it opens answers as the user picks (the stand-in's test account). */
    private fun logInWithGoogle(activity: Activity) {
        AppHost.click(activity, "Log in with Google")
        AppHost.await(what = "the account chooser") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The chooser's request is answered with RESULT_OK and an empty intent; the account the
        // app then gets comes from GoogleSignIn's test account, and with none set the sign-in
        // fails.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
    }

    private fun landsOn(destination: String, configure: StandInServer.User.() -> Unit) {
        val email = "route-$destination@example.com"
        server.addUser(email, "secret9") { isSubscriber = true; configure() }
        val activity = AppHost.logIn(email, "secret9")
        AppHost.await(what = destination) { AppHost.destination(activity) == destination }
    }

    @Test
    fun aSubscriberWithACompleteProfileLandsOnTheDashboard() {
        server.addUser("ala@example.com", "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true }
        val activity = AppHost.logInToDashboard("ala@example.com", "secret1")
        // The e-mail sign-in posts the e-mail to token_obtain.
        assertEquals("ala@example.com", server.requests("POST", "auth/users/token_obtain/").last().fields["email"])
        // the profile is asked for with the access token that the server handed out
        assertTrue(server.requests("GET", "auth/users/me/").last().authorization!!.startsWith("Bearer "))
        AppHost.await(what = "the greeting") { AppHost.texts(activity).contains("Hello, Ala!") }
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnLogin() {
        server.addUser("ola@example.com", "secret2")
        val activity = AppHost.logIn("ola@example.com", "wrong")

        AppHost.await(what = "the server's error") {
            AppHost.texts(activity).contains("No active account found with the given credentials")
        }
        assertEquals("loginFragment", AppHost.destination(activity))
    }

    @Test
    fun aFacebookSignInLogsTheUserInByTheirEmail() {
        server.addUser("eda@example.com", "secret4") { name = "Eda"; isSubscriber = true; isProfileComplete = true }
        GraphRequest.setTestProfile("fb-eda", JSONObject(mapOf("id" to "fb-eda", "first_name" to "Eda", "email" to "eda@example.com")))
        // The Graph profile's e-mail is what the app signs in with, and the token's user id and
        // token string are posted along with it.
        LoginManager.setTestAccount(AccessToken("fb-token-eda", "app", "fb-eda", null, null))
        val activity = AppHost.openLogin()
        AppHost.click(activity, "Log in with Facebook")

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        val sent = server.requests("POST", "auth/users/facebook_auth/").last().fields
        assertEquals("eda@example.com", sent["email"])
        assertEquals("fb-eda", sent["user_id"])
        assertEquals("fb-token-eda", sent["user_token"])
        AppHost.await(what = "the greeting") { AppHost.texts(activity).contains("Hello, Eda!") }
    }

    @Test
    fun aFirstFacebookSignInCreatesTheAccountAndOffersTheSubscription() {
        // No user is added, so the server has no account for this e-mail. The first sign-in must
        // create it, and the new account, not a subscriber, is routed to the subscription screen.
        GraphRequest.setTestProfile("fb-ida", JSONObject(mapOf("id" to "fb-ida", "first_name" to "Ida", "email" to "ida@example.com")))
        LoginManager.setTestAccount(AccessToken("fb-token-ida", "app", "fb-ida", null, null))
        val activity = AppHost.openLogin()
        AppHost.click(activity, "Log in with Facebook")

        AppHost.await(what = "the subscription screen") { AppHost.destination(activity) == "subscriptionFragment" }
        assertTrue(server.user("ida@example.com") != null)
    }

    @Test
    fun aCancelledFacebookSignInShowsTheFacebookError() {
        // No Facebook test account is set, so the sign-in ends without a token.
        val activity = AppHost.openLogin()
        // The count is read before the click, so the check below can show that nothing new was
        // posted.
        val sentBefore = server.requests("POST", "auth/users/facebook_auth/").size
        AppHost.click(activity, "Log in with Facebook")

        AppHost.await(what = "the Facebook error") { AppHost.texts(activity).contains("Facebook login failed.") }
        assertEquals(sentBefore, server.requests("POST", "auth/users/facebook_auth/").size)
        assertEquals("loginFragment", AppHost.destination(activity))
    }

    @Test
    fun aGoogleSignInLogsTheUserInByTheirEmail() {
        server.addUser("ula@example.com", "secret5") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        GoogleSignIn.setTestAccount(GoogleSignInAccount("g-ula", "g-token-ula", "ula@example.com", "Ula"))
        val activity = AppHost.openLogin()
        logInWithGoogle(activity)

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        val sent = server.requests("POST", "auth/users/google_auth/").last().fields
        assertEquals("ula@example.com", sent["email"])
        assertEquals("g-ula", sent["user_id"])
        assertEquals("g-token-ula", sent["user_token"])
        AppHost.await(what = "the greeting") { AppHost.texts(activity).contains("Hello, Ula!") }
    }

    @Test
    fun aGoogleSignInWithoutAnAccountShowsTheGoogleError() {
        // No Google test account is set, so the chooser's OK result yields no account.
        val activity = AppHost.openLogin()
        val sentBefore = server.requests("POST", "auth/users/google_auth/").size
        logInWithGoogle(activity)

        AppHost.await(what = "the Google error") { AppHost.texts(activity).contains("Google login failed.") }
        assertEquals(sentBefore, server.requests("POST", "auth/users/google_auth/").size)
        assertEquals("loginFragment", AppHost.destination(activity))
    }

    // The login routes a subscriber by the profile: a new unsynced one to the feeds, an unsynced named one to
    // merging the data, a synced named one with an incomplete profile to the training plans.
    @Test fun anUnsyncedProfileWithoutANameGoesToTheFeeds() = landsOn("feedViewPager") { isSynced = false }

    @Test fun anUnsyncedNamedProfileGoesToMergeTheData() = landsOn("mergeDataFragment") { name = "Mia"; isSynced = false }

    @Test fun aSyncedNamedIncompleteProfileGoesToTheTrainingPlans() = landsOn("trainingPagerFragment") { name = "Zoe" }
}
