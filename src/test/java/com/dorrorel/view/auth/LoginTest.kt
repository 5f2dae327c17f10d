package com.dorrorel.view.auth

import android.app.Activity
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Sign-in by e-mail, from the launcher: the welcome video skipped, then the login screen.
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    private val server = AppHost.server

    private fun openLogin(): Activity {
        val activity = AppHost.launch().get()
        AppHost.await(what = "the welcome screen") { AppHost.destination(activity) == "welcomeFragment" }
        AppHost.click(activity, "Skip")
        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        return activity
    }

    private fun logIn(activity: Activity, email: String, password: String) {
        AppHost.type(activity, "loginEmail", email)
        AppHost.type(activity, "loginPassword", password)
        AppHost.click(activity, "Log in")
    }

    @Test
    fun aSubscriberWithACompleteProfileLandsOnTheDashboard() {
        server.addUser("ala@example.com", "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true }
        val activity = openLogin()
        logIn(activity, "ala@example.com", "secret1")

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        assertEquals("ala@example.com", server.requests("POST", "auth/users/token_obtain/").last().fields["email"])
        // the profile is asked for with the access token that the server handed out
        assertTrue(server.requests("GET", "auth/users/me/").last().authorization!!.startsWith("Bearer "))
        assertTrue(AppHost.visibleTexts(activity.window.decorView).contains("Hello, Ala!"))
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnLogin() {
        server.addUser("ola@example.com", "secret2")
        val activity = openLogin()
        logIn(activity, "ola@example.com", "wrong")

        AppHost.await(what = "the server's error") {
            AppHost.visibleTexts(activity.window.decorView).contains("No active account found with the given credentials")
        }
        assertEquals("loginFragment", AppHost.destination(activity))
    }
}
