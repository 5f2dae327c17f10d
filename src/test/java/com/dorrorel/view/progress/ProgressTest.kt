package com.dorrorel.view.progress

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import com.github.mikephil.charting.charts.BarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

// Body progress, reached from the launcher by signing in and choosing "Progress" in the bottom navigation.
@RunWith(RobolectricTestRunner::class)
class ProgressTest : AppTest() {
    private val server = AppHost.server

    @After fun noPurchases() = BillingClient.clearTestPurchases()

    private fun user(email: String) =
        server.addUser(email, "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }

    private fun openProgress(user: StandInServer.User): Activity {
        val activity = AppHost.logInToDashboard(user.email, "secret")
        activity.findViewById<View>(R.id.progressFragment)!!.performClick()
        AppHost.await(what = "progress") { AppHost.destination(activity) == "progressFragment" }
        return activity
    }

    companion object {
        /**
         * Bar heights in chart order, or an empty list while the chart has no data.
         */
        fun bars(activity: Activity) = activity.findViewById<BarChart>(R.id.barChart)!!.data?.dataSet?.values.orEmpty().map { it.y }

        /** Taps the chart's bar [index], as a finger would. */
        fun tapBar(activity: Activity, index: Int) {
            val chart = activity.findViewById<BarChart>(R.id.barChart)!!
            // Aims at the centre of the bar's slot: the integer width is divided by the bar count
            // first. With a width of 1000 and 10 bars, bar 0 is at 50 and bar 1 at 150. At least
            // one bar must exist, or the integer division throws.
            val x = chart.width / bars(activity).size * (index + 0.5f)
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A down and an up at the same time and spot, half way up the chart, make a tap.
                chart.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, chart.height / 2f, 0))
        }
    }


    @Test
    fun theProgressShowsTheServersFeedsAsBarsPerMeasurement() {
        val user = user("prog1@example.com")
        server.addFeed(user, 82f, 101f, 58f, Date(System.currentTimeMillis() - 7 * 86_400_000L), mapOf("F" to "${server.url}/s3/front.jpeg"))
        server.addFeed(user, 79.5f, 99f, 57f, Date(System.currentTimeMillis() - 86_400_000L))
        val activity = openProgress(user)

        AppHost.await(what = "the chart") { bars(activity).take(2) == listOf(82f, 79.5f) }
        // The chart holds ten bars although the server has two feeds.
        assertEquals(10, bars(activity).size)
        // The feed list is fetched with a Bearer token.
        assertTrue(server.requests("GET", "feeds/").last().authorization!!.startsWith("Bearer "))
        // a tapped bar shows its feed: the size of the chosen measurement, and whether it has photos
        tapBar(activity, 0)
        AppHost.await(what = "the feed's details") { AppHost.texts(activity).contains("Belly82.0 cm") }
        assertTrue(AppHost.texts(activity).contains("Photos"))
        // Switching to hips redraws the bars with the hip values.
        AppHost.click(activity, "Hips")
        AppHost.await(what = "the hips") { bars(activity).take(2) == listOf(101f, 99f) }
        assertTrue(AppHost.texts(activity).contains("Hips101.0 cm"))
        tapBar(activity, 1)
        AppHost.await(what = "the second feed") { AppHost.texts(activity).contains("Hips99.0 cm") }
        // The second feed was stored without a photo map, so Photos is not shown.
        assertTrue(!AppHost.texts(activity).contains("Photos"))
    }

    @Test
    fun aSubscriptionThatEndedSendsProgressToTheSubscriptionScreen() {
        // not a subscriber on the server: the dashboard checks the store, which still holds the purchase
        val user = server.addUser("prog2@example.com", "secret") { name = "Ela"; isProfileComplete = true }
        // The store's purchase stands in for the subscription the server lacks, so the dashboard
        // opens.
        BillingClient.addTestPurchase("com.dorrorel", "month_normal", true)
        val activity = AppHost.logIn(user.email, "secret")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" && AppHost.texts(activity).contains("Hello, Ela!") }
        // Clearing the purchase makes the check on opening progress find no plan.
        BillingClient.clearTestPurchases()
        activity.findViewById<View>(R.id.progressFragment)!!.performClick()

        AppHost.await(what = "the subscription screen") { AppHost.destination(activity) == "subscriptionFragment" }
    }
}
