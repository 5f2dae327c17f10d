package com.dorrorel.view.auth

import android.app.Activity
import android.os.Looper
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Registration, from the launcher: the welcome video skipped, then "Create account" on the login screen.
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {
    private val server = AppHost.server

    private fun openRegister(): Activity {
        val activity = AppHost.openLogin()
        AppHost.click(activity, "Create account")
        // Waits for the navigation to settle on the register screen before any field is typed
        // into.
        AppHost.await(what = "the register screen") { AppHost.destination(activity) == "registerFragment" }
        return activity
    }

    /**
     * Fields are found by their id names; repeat defaults to password, so a mismatch has to be
     * passed in explicitly.
     */
    private fun fill(activity: Activity, email: String, password: String, repeat: String = password) {
        AppHost.type(activity, "registerEmail", email)
        AppHost.type(activity, "registerPassword", password)
        AppHost.type(activity, "registerRepeatPassword", repeat)
    }


    @Test
    fun aNewAccountIsCreatedAndTheAppGoesBackToLogin() {
        val activity = openRegister()
        fill(activity, "ewa@example.com", "secret123")
        AppHost.click(activity, "I want to receive the newsletter")
        AppHost.click(activity, "I accept the terms")
        AppHost.click(activity, "Register")

        AppHost.await(what = "the success message") { AppHost.shows(activity, "Your account has been created.") }
        val sent = server.requests("POST", "auth/users/register/").last().fields
        assertEquals("ewa@example.com", sent["email"])
        // Ticking the newsletter box is what makes the app post is_newsletter_subscriber as the
        // string "true".
        assertEquals("true", sent["is_newsletter_subscriber"])
        assertEquals("secret123", server.user("ewa@example.com")!!.password)
        // when the message goes, the screen goes back to login
        AppHost.await(what = "the login screen") {
            // Each poll moves the clock on by one second, so the success message can time out and
            // the screen can return to login.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppHost.destination(activity) == "loginFragment"
        }
    }

    @Test
    fun aWrongFieldShowsTheScreensMessageAndSendsNothing() {
        val activity = openRegister()
        AppHost.click(activity, "Register")
        AppHost.await(what = "the empty e-mail message") { AppHost.shows(activity, "Enter your e-mail.") }

        // "short" has 5 characters, under the minimum of 8.
        fill(activity, "iza@example.com", "short")
        AppHost.click(activity, "Register")
        AppHost.await(what = "the short password message") { AppHost.shows(activity, "The password must have at least 8 characters.") }

        fill(activity, "iza@example.com", "secret123", "secret124")
        AppHost.click(activity, "Register")
        AppHost.await(what = "the passwords message") { AppHost.shows(activity, "The passwords are not the same.") }

        fill(activity, "iza@example.com", "secret123")
        AppHost.click(activity, "Register")
        AppHost.await(what = "the terms message") { AppHost.shows(activity, "You must accept the terms.") }

        // None of these attempts may reach the server for this e-mail.
        assertTrue(server.requests("POST", "auth/users/register/").none { it.fields["email"] == "iza@example.com" })
        assertEquals("registerFragment", AppHost.destination(activity))
    }

    @Test
    fun aTakenEmailOffersToLinkTheAccounts() {
        // The e-mail is already taken by an account with a different password, which is what makes
        // the screen offer to link the accounts.
        server.addUser("ada@example.com", "made-by-facebook")
        val activity = openRegister()
        fill(activity, "ada@example.com", "secret123")
        AppHost.click(activity, "I accept the terms")
        AppHost.click(activity, "Register")

        AppHost.await(what = "the offer to link") { AppHost.viewWithText(activity, "This e-mail is already used. Link the accounts?") != null }
        AppHost.click(activity, "Link")
        AppHost.await(what = "the success message") { AppHost.shows(activity, "Your account has been created.") }
        assertEquals("ada@example.com", server.requests("POST", "auth/users/bind_accounts/").last().fields["email"])
        assertEquals("secret123", server.user("ada@example.com")!!.password)
    }

    @Test
    fun theTermsAndPrivacyLinksOpenChromeTabsWithTheirUrls() {
        val activity = openRegister()
        val urls = listOf("Read the terms", "Read the privacy policy").map {
            AppHost.click(activity, it)
            // nextStartedActivity removes each intent as it is read, so the second click's intent
            // is the one read on the next pass.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ChromeTabsActivity::class.java.name, started.component!!.className)
            started.getStringExtra("url_key")
        }
        assertEquals(listOf("https://fitness-app.example/terms/", "http://fitness-app.example/privacy-policy"), urls)
    }
}
