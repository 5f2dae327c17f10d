package com.dorrorel.view.diet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The diet tab, from the launcher: a subscriber with a complete profile logs in and taps "Diet" in the bottom navigation.
@RunWith(RobolectricTestRunner::class)
class DietTest : AppTest() {
    private val server = AppHost.server

    private fun logInToDashboard(email: String): Activity {
        server.addUser(email, "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true }
        val activity = AppHost.logIn(email, "secret1")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        return activity
    }

    /** Taps the row or item that shows this text (the text itself takes no clicks there). */
    private fun tap(root: View, text: String) {
        fun find(view: View): View? {
            if (view.isShown && view is TextView && view.text?.toString()?.trim() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View = find(root) ?: throw AssertionError("no view shows \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no clicks")
        view.performClick()
    }

    private fun tapDiet(activity: Activity) = tap(activity.findViewById<View>(R.id.bottom_nav_view)!!, "Diet")

    @Test
    fun withoutADietTheDietTabOffersTheDiets() {
        server.addDiet("Keto", "Low carbs", 2)
        server.addDiet("Vege", "No meat", 1)
        val activity = logInToDashboard("diet-none@example.com")
        tapDiet(activity)

        AppHost.await(what = "the diet choice") { AppHost.destination(activity) == "chooseDietFragment" }
        assertTrue(server.requests("GET", "diets/has_diet/").last().authorization!!.startsWith("Bearer "))
        AppHost.await(what = "the diets") { AppHost.visibleTexts(activity.window.decorView).containsAll(listOf("Keto", "Vege")) }
        // in the server's order_position order
        AppHost.visibleTexts(activity.window.decorView).let { assertTrue(it.indexOf("Vege") < it.indexOf("Keto")) }
    }

    @Test
    fun choosingADietStoresItAndGoesOnToTheBmrCalculator() {
        val paleo = server.addDiet("Paleo", "Meat and vegetables", 0)
        val activity = logInToDashboard("diet-choose@example.com")
        tapDiet(activity)
        AppHost.await(what = "the diets") { AppHost.visibleTexts(activity.window.decorView).contains("Paleo") }
        tap(activity.window.decorView, "Paleo")

        AppHost.await(what = "the BMR calculator") { AppHost.destination(activity) == "bmrFragment" }
        assertEquals(paleo.toString(), server.requests("POST", "diets/set_diet/").last().fields["diet_type"])
        assertEquals(paleo, server.user("diet-choose@example.com")!!.dietId)
        // in configure-diet mode
        AppHost.await(what = "the configure-diet title") {
            AppHost.visibleTexts(activity.window.decorView).containsAll(listOf("Tell us about yourself to set up your diet", "Next"))
        }
    }

    @Test
    fun aDietTheServerNoLongerOffersShowsItsErrorAndStaysOnTheChoice() {
        val gone = server.addDiet("Juice", "Withdrawn", -1)
        val activity = logInToDashboard("diet-gone@example.com")
        tapDiet(activity)
        AppHost.await(what = "the diets") { AppHost.visibleTexts(activity.window.decorView).contains("Juice") }
        server.removeDiet(gone)
        tap(activity.window.decorView, "Juice")

        AppHost.await(what = "the server's error") { AppHost.visibleTexts(activity.window.decorView).contains("Invalid diet type.") }
        assertEquals("chooseDietFragment", AppHost.destination(activity))
        assertEquals(null, server.user("diet-gone@example.com")!!.dietId)
    }

    @Test
    fun withADietTheDietTabOpensTheDaysDiet() {
        val activity = logInToDashboard("diet-set@example.com")
        server.user("diet-set@example.com")!!.dietId = server.addDiet("Fit", "Balanced", 4)
        tapDiet(activity)

        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
    }
}
