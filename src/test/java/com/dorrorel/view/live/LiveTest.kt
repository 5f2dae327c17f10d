package com.dorrorel.view.live

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorrorel.R
import com.dorrorel.app.BuildConfig
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Live, from the launcher: a subscriber signs in, and the drawer's "Live" item opens MainLiveActivity, which checks the
// premium plan on Play (the billing stand-in: nothing bought unless the test buys it).
@RunWith(RobolectricTestRunner::class)
class LiveTest : AppTest() {
    private val server = AppHost.server
    private val liveAnnouncement = BuildConfig.VIMEO_LIVE_ID

    /**
     * Test purchases are cleared after each test, so a purchase does not carry into the next one.
     */
    @After fun nothingBought() = BillingClient.clearTestPurchases()

    /**
     * Set by openLive and kept so a test can drive the live activity's lifecycle.
     */
    private lateinit var liveController: ActivityController<MainLiveActivity>

    private fun openLive(email: String): Activity {
        server.addUser(email, "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true }
        val main = AppHost.logInToDashboard(email, "secret1")
        // Choosing the drawer item only records a start request on the shadow; the activity itself
        // is built by hand below.
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.liveActivity, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MainLiveActivity::class.java.name, started.component!!.className)
        // setup() takes the activity through create, start and resume with the started intent, so
        // it sees what the drawer passed.
        liveController = Robolectric.buildActivity(MainLiveActivity::class.java, started).setup()
        return liveController.get()
    }

    /**
     * Route name in the live activity's own nav host, not the main activity's.
     */
    private fun destination(activity: Activity) = AppHost.destination(activity, R.id.liveNavHostFragment)


    /** What Play holds for this device, as a fresh client of the billing stand-in reads it. */
    private fun purchases(activity: Activity): List<Purchase> =
        BillingClient.newBuilder(activity).setListener { _, _ -> }.enablePendingPurchases().build().run {
            startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {}
                override fun onBillingServiceDisconnected() {}
            })
            // Purchases are read right after startConnection, which has empty callbacks. The !!
            // fails the test if no list comes back.
            queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!
        }

    @Test
    fun withoutAPremiumPurchaseLiveOffersTheUpgrade() {
        val live = openLive("live-offer@example.com")

        AppHost.await(what = "the upgrade offer") { destination(live) == "incorrectSubscriptionFragment" }
        assertTrue(AppHost.shows(live, "The live stream needs a premium subscription."))
        assertTrue(AppHost.shows(live, "Upgrade to premium"))
    }

    @Test
    fun aPremiumPurchaseOpensTheLiveStream() {
        // Seeded before opening, so the plan check made on start already finds premium.
        BillingClient.addTestPurchase("com.dorrorel", "month_premium", true)
        val live = openLive("live-premium@example.com")

        AppHost.await(what = "the live stream") { destination(live) == "liveFragment" }
    }

    @Test
    fun upgradingReplacesTheCurrentPlanWithPremiumConfirmsItAndOpensTheStream() {
        // A normal plan is bought first, so the offer shows and the upgrade has a plan to replace.
        BillingClient.addTestPurchase("com.dorrorel", "month_normal", true)
        val live = openLive("live-upgrade@example.com")
        AppHost.await(what = "the upgrade offer") { destination(live) == "incorrectSubscriptionFragment" }
        // The next billing flow will end in a purchase; a flow without this step stays on the
        // offer, as the next test shows.
        BillingClient.approveNextBillingFlow()
        AppHost.click(live, "Upgrade to premium")

        AppHost.await(what = "the live stream") { destination(live) == "liveFragment" }
        // the purchase is acknowledged after the stream opens
        AppHost.await(what = "the acknowledgement") { purchases(live).single().isAcknowledged }
        // Exactly one purchase remains and it is premium, so the normal plan was replaced, not
        // kept beside it.
        assertEquals(listOf("month_premium"), purchases(live).map { it.sku })
    }

    @Test
    fun withoutAPlanToUpgradeFromThePremiumProductIsSoldAndACancelledPurchaseStaysOnTheOffer() {
        val live = openLive("live-buy@example.com")
        AppHost.await(what = "the upgrade offer") { destination(live) == "incorrectSubscriptionFragment" }
        AppHost.click(live, "Upgrade to premium")
        // the user closes the purchase dialog
        Thread.sleep(500)
        // Sleeping half a second and then idling the main looper lets any billing result land and
        // its callbacks run. Only then is staying on the offer checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("incorrectSubscriptionFragment", destination(live))
        assertTrue(purchases(live).isEmpty())

        // The second attempt is approved, so the same button still leads to a premium purchase
        // after a closed dialog.
        BillingClient.approveNextBillingFlow()
        AppHost.click(live, "Upgrade to premium")
        AppHost.await(what = "the live stream") { destination(live) == "liveFragment" }
        AppHost.await(what = "the acknowledgement") { purchases(live).single().isAcknowledged }
        assertEquals(listOf("month_premium"), purchases(live).map { it.sku })
    }

    @Test
    fun theStartedLiveEventPlaysItsHlsStreamWithTheChat() {
        // The description names the event id 5551234 and the event is marked started, so the app
        // reaches a playlist for it.
        server.addVimeoVideo(liveAnnouncement, "Live")
        server.setVimeoDescription(liveAnnouncement, "Today's live session: 5551234")
        server.addLiveEvent(5551234, "started")
        BillingClient.addTestPurchase("com.dorrorel", "month_premium", true)
        val live = openLive("live-stream@example.com")

        AppHost.await(what = "the live stream") { destination(live) == "liveFragment" }
        // The segment request is awaited first, because the config and playlist requests come
        // before it.
        AppHost.await(what = "the HLS segment") { server.requests("GET", "/live/5551234/segment0.ts").isNotEmpty() }
        // the announcement read from Vimeo with the app's token, the event's player config, then ExoPlayer's HLS source
        // loads the playlist and its segment (a progressive source would stop at the playlist)
        assertTrue(server.requests("GET", "/videos/$liveAnnouncement").last().authorization != null)
        assertEquals(1, server.requests("GET", "/video/5551234/config").size)
        assertTrue(server.requests("GET", "/live/5551234/playlist.m3u8").isNotEmpty())
        val player = live.findViewById<PlayerView>(R.id.playerView)!!.player!!
        assertEquals("${server.url}/live/5551234/playlist.m3u8", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
        val chat = live.findViewById<WebView>(R.id.live_player_info_html)!!
        // The chat WebView is given HTML data holding an iframe, not a URL.
        AppHost.await(what = "the chat") { shadowOf(chat).lastLoadData != null }
        assertTrue(shadowOf(chat).lastLoadData.data.contains("<iframe"))

        // leaving the app and coming back plays the stream again (the stop released the player)
        val playlistLoads = server.requests("GET", "/live/5551234/playlist.m3u8").size
        // The pause, stop, restart and resume sequence runs the path back from the background.
        liveController.pause().stop().restart().resume()
        AppHost.await(what = "the stream again") { server.requests("GET", "/live/5551234/playlist.m3u8").size > playlistLoads }
        assertTrue(live.findViewById<PlayerView>(R.id.playerView)!!.player!!.playWhenReady)
    }

    @Test
    fun aLiveEventNotStartedYetShowsItsStartDate() {
        server.addVimeoVideo(liveAnnouncement, "Live")
        server.setVimeoDescription(liveAnnouncement, "Next live session: 5551235")
        // A pending event with a start time; the screen shows it as day, month and time.
        server.addLiveEvent(5551235, "pending", "2026-12-20T12:30:00+0000")
        BillingClient.addTestPurchase("com.dorrorel", "month_premium", true)
        val live = openLive("live-pending@example.com")

        AppHost.await(what = "the start date") { AppHost.shows(live, "20 December, 12:30") }
        // No playlist is requested for an event that has not started.
        assertTrue(server.requests("GET", "/live/5551235/playlist.m3u8").isEmpty())
    }
}
