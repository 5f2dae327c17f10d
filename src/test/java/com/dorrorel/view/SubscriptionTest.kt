/*
 * Drives the paywall for signed-in users who have not paid. openPaywall adds such a user, logs in,
 * and waits for the subscription screen and its products. Purchases go through BillingClient, with
 * the flow approved or left unapproved. The server's receipt endpoint and its user records show
 * what the app sent and which user ended up marked as a subscriber. Each test uses its own e-mail
 * because the server and its request log are shared across the whole JVM.
 */
package com.dorrorel.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The paywall: a signed-in user who has not paid is sent here after login; only a bought plan lets them on.
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest : AppTest() {
    private val server = AppHost.server

    /**
     * Run before each test so that a purchase left from an earlier test does not count in this
     * one.
     */
    @Before fun nothingBought() {
        BillingClient.clearTestPurchases()
    }

    /**
     * The server is shared, so a refusal set by one test is cleared here and later receipts are
     * accepted again.
     */
    @After fun playVerifies() {
        server.playVerificationError = null
    }

    /**
     * The user has a complete profile but no subscription, which is what the app routes to
     * subscriptionFragment. The second wait makes sure the store's plans have reached the screen
     * before any test reads or clicks them.
     */
    private fun openPaywall(email: String): Activity {
        server.addUser(email, "secret1") { name = "Ewa"; isSubscriber = false; isProfileComplete = true }
        val activity = AppHost.logIn(email, "secret1")
        AppHost.await(what = "the paywall") { AppHost.destination(activity) == "subscriptionFragment" }
        AppHost.await(what = "the products") { products(activity).isNotEmpty() }
        return activity
    }

    /**
     * Plan rows are recognised by their text alone, so any other visible text containing "training
     * plans" would count too.
     */
    private fun products(activity: Activity) =
        AppHost.texts(activity).filter { it.contains("training plans") }

    private fun receipts() = server.requests("POST", "inappsubscriptions/receipt_android/")

    /** Lets the app's work run for a while, for what must not happen. */
    private fun settle() {
        // settle waits a fixed 1.5 s while await keeps the main looper idling, so work that should
        // not happen has had its chance to run.
        val end = System.currentTimeMillis() + 1_500
        AppHost.await { System.currentTimeMillis() > end }
    }

    /**
     * single throws when no row, or more than one row, starts with the description.
     */
    private fun buy(activity: Activity, description: String) =
        AppHost.click(activity, products(activity).single { it.startsWith(description) })

    @Test
    fun theUnpaidUserSeesThePlansOfTheStore() {
        val activity = openPaywall("paywall1@example.com")

        // the screen asks the store for its three plans and shows the normal ones, with their prices
        assertEquals(listOf("One month of training plans 9,99", "Three months of training plans 24,99"), products(activity))
        // Merely showing the plans must not mark the user as a subscriber on the server.
        assertFalse(server.user("paywall1@example.com")!!.isSubscriber)
    }

    @Test
    fun buyingAPlanSendsTheReceiptAndLetsTheUserOn() {
        val activity = openPaywall("paywall2@example.com")
        val before = receipts().size
        // The approval must be given before the click. Without it the purchase ends cancelled, as
        // the cancelled-purchase test relies on.
        BillingClient.approveNextBillingFlow()
        buy(activity, "One month of training plans")

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        // Dropping the earlier receipts keeps other tests' receipts out, and single requires
        // exactly one receipt from this purchase.
        val receipt = receipts().drop(before).single()
        assertEquals("month_normal", receipt.fields["product_id"])
        assertTrue((receipt.fields["purchase_token"] as String).isNotEmpty())
        assertTrue(server.user("paywall2@example.com")!!.isSubscriber)
    }

    @Test
    fun aCancelledPurchaseLeavesTheUserOnThePaywallUnpaid() {
        val activity = openPaywall("paywall3@example.com")
        val before = receipts().size
        // No approval is given here, so this purchase ends cancelled.
        buy(activity, "One month of training plans")

        settle()
        assertEquals("subscriptionFragment", AppHost.destination(activity))
        // After the cancel, both plans are still listed and no receipt was posted.
        assertEquals(2, products(activity).size)
        assertEquals(before, receipts().size)
        assertFalse(server.user("paywall3@example.com")!!.isSubscriber)
    }

    @Test
    fun aReceiptTheServerRefusesStillLetsTheUserOnByTheStoresPurchase() {
        val activity = openPaywall("paywall4@example.com")
        val before = receipts().size
        // The server now refuses every receipt with this message until playVerifies resets it
        // after the test.
        server.playVerificationError = "The purchase could not be verified."
        BillingClient.approveNextBillingFlow()
        buy(activity, "One month of training plans")

        // the presenter goes on after a refused receipt: the purchase is acknowledged and the store's own record lets the user on
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        // (the dashboard's own check sends the store's receipt again, and is refused again)
        assertEquals("month_normal", receipts().drop(before).first().fields["product_id"])
        // The app lets the user on, yet the server never records them as a subscriber, because it
        // refused the receipts.
        assertFalse(server.user("paywall4@example.com")!!.isSubscriber)
    }

    @Test
    fun theSplashSendsASignedInUnpaidUserToThePaywall() {
        openPaywall("paywall5@example.com")
        // The login count is taken after the first sign-in. An unchanged count after the relaunch
        // means the splash used the stored session and did not log in again.
        val logins = server.requests("POST", "auth/users/token_obtain/").size
        // launch closes the earlier activity first, as when the app is closed and started again.
        val activity = AppHost.launch().get()

        AppHost.await(what = "the paywall") { AppHost.destination(activity) == "subscriptionFragment" }
        AppHost.await(what = "the products") { products(activity).size == 2 }
        assertEquals(logins, server.requests("POST", "auth/users/token_obtain/").size)
    }

    @Test
    fun theUnpaidUserLogsOutFromThePaywallAndTheNextStartShowsLogin() {
        val activity = openPaywall("paywall-logout@example.com")
        AppHost.click(activity, "Log out")

        AppHost.await(what = "the login screen") { AppHost.destination(activity) == "loginFragment" }
        // The test expects the logout to remove this stored entry, leaving no value under that
        // key.
        assertNull(activity.getSharedPreferences("fa", Context.MODE_PRIVATE).getString("AATK", null))
        // the next start is a signed-out one: the welcome screen, and from it the login, not the paywall
        AppHost.openLogin()
    }

    @Test
    fun theUnpaidUserReportsAnErrorFromThePaywallByEmail() {
        val activity = openPaywall("paywall-report@example.com")
        val user = server.user("paywall-report@example.com")!!
        AppHost.click(activity, "Report an error")

        // The started activity is a chooser, so the e-mail intent itself is carried in its
        // EXTRA_INTENT.
        val email = AppHost.awaitStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("support@fitness-app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must contain the server's id for this user and the app's version line, each
        // ending in a newline.
        assertTrue(body, body.contains("Account: ${user.id}\n") && body.contains("App version: 2.4.9 (77)\n"))
    }
}
