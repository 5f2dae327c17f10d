/*
 * Tests the password-reset screen end to end against the server that AppHost shares. Each test
 * adds any user it needs, opens the screen with openReset, and submits an address with reset. It
 * then waits for the screen's reaction and checks which requests and reset addresses the server
 * recorded. openReset has to come first, because reset types into a field that exists only on the
 * reset destination.
 */
package com.dorrorel.view.auth

import android.app.Activity
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Password reset, from the launcher: the welcome video skipped, then "Forgot password?" on the login screen.
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : AppTest() {
    private val server = AppHost.server

    private fun openReset(): Activity {
        val activity = AppHost.openLogin()
        AppHost.click(activity, "Forgot password?")
        // Waiting for the destination, not just the click, keeps reset from typing before the
        // reset screen's email field is in the view.
        AppHost.await(what = "the reset screen") { AppHost.destination(activity) == "resetPasswordFragment" }
        return activity
    }

    private fun reset(activity: Activity, email: String) {
        AppHost.type(activity, "resetPasswordEmail", email)
        AppHost.click(activity, "Reset password")
    }


    @Test
    fun aKnownEmailGetsTheResetMail() {
        server.addUser("jan@example.com", "secret3")
        val activity = openReset()
        reset(activity, "jan@example.com")

        AppHost.await(what = "the confirmation") { AppHost.shows(activity, "We have sent you an e-mail to reset the password.") }
        // last() takes the newest recorded POST to that path, so it throws if the app never sent
        // one.
        assertEquals("jan@example.com", server.requests("POST", "auth/users/send_reset_password_email/").last().fields["email"])
        assertTrue(server.resetRequests.contains("jan@example.com"))
    }

    @Test
    fun anUnknownEmailShowsTheServersError() {
        val activity = openReset()
        reset(activity, "nobody@example.com")

        AppHost.await(what = "the server's error") { AppHost.shows(activity, "No user with this e-mail.") }
        // The unknown address never reaches resetRequests, and the next check shows the error kept
        // the user on the reset screen.
        assertFalse(server.resetRequests.contains("nobody@example.com"))
        assertEquals("resetPasswordFragment", AppHost.destination(activity))
    }

    @Test
    fun aBlankEmailShowsTheScreensMessageAndSendsNothingAShortOneIsSent() {
        server.addUser("a@b.pl", "secret3")
        val activity = openReset()
        reset(activity, " ")

        AppHost.await(what = "the screen's message") { AppHost.shows(activity, "Enter a valid e-mail.") }
        // toString() turns a missing email field into "null", which is not blank, so only a blank
        // or whitespace address actually sent fails this check.
        assertTrue(server.requests("POST", "auth/users/send_reset_password_email/").none { it.fields["email"].toString().isBlank() })
        // an address shorter than eight characters is a valid one
        reset(activity, "a@b.pl")
        AppHost.await(what = "the confirmation") { AppHost.shows(activity, "We have sent you an e-mail to reset the password.") }
        assertTrue(server.resetRequests.contains("a@b.pl"))
    }
}
