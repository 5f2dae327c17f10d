/*
 * Checks what the Diet tab opens, depending on whether the user has a diet on the server. With no
 * diet set, it shows the list of diets in server order, where choosing one can succeed or, when
 * the diet is gone, fail. With a diet set, it opens the day's dashboard. Each test logs in through
 * the private helper and then taps "Diet".
 */
package com.dorrorel.view.diet

import android.app.Activity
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
        return AppHost.logInToDashboard(email, "secret1")
    }

    @Test
    fun withoutADietTheDietTabOffersTheDiets() {
        // The third argument orders the list, so Vege at 1 comes before Keto at 2.
        server.addDiet("Keto", "Low carbs", 2)
        server.addDiet("Vege", "No meat", 1)
        val activity = logInToDashboard("diet-none@example.com")
        AppHost.tap(activity, "Diet")

        AppHost.await(what = "the diet choice") { AppHost.destination(activity) == "chooseDietFragment" }
        assertTrue(server.requests("GET", "diets/has_diet/").last().authorization!!.startsWith("Bearer "))
        AppHost.await(what = "the diets") { AppHost.texts(activity).containsAll(listOf("Keto", "Vege")) }
        // in the server's order_position order
        AppHost.texts(activity).let { assertTrue(it.indexOf("Vege") < it.indexOf("Keto")) }
    }

    @Test
    fun choosingADietStoresItAndGoesOnToTheBmrCalculator() {
        // addDiet returns the diet's id, which the set_diet request must send as diet_type.
        val paleo = server.addDiet("Paleo", "Meat and vegetables", 0)
        val activity = logInToDashboard("diet-choose@example.com")
        AppHost.tap(activity, "Diet")
        AppHost.await(what = "the diets") { AppHost.texts(activity).contains("Paleo") }
        AppHost.tap(activity, "Paleo")

        AppHost.await(what = "the BMR calculator") { AppHost.destination(activity) == "bmrFragment" }
        assertEquals(paleo.toString(), server.requests("POST", "diets/set_diet/").last().fields["diet_type"])
        assertEquals(paleo, server.user("diet-choose@example.com")!!.dietId)
        // in configure-diet mode
        AppHost.await(what = "the configure-diet title") {
            AppHost.texts(activity).containsAll(listOf("Tell us about yourself to set up your diet", "Next"))
        }
    }

    @Test
    fun aDietTheServerNoLongerOffersShowsItsErrorAndStaysOnTheChoice() {
        // The diet is removed after the list has shown it, so the tap sends an id the server
        // rejects.
        val gone = server.addDiet("Juice", "Withdrawn", -1)
        val activity = logInToDashboard("diet-gone@example.com")
        AppHost.tap(activity, "Diet")
        AppHost.await(what = "the diets") { AppHost.texts(activity).contains("Juice") }
        server.removeDiet(gone)
        AppHost.tap(activity, "Juice")

        AppHost.await(what = "the server's error") { AppHost.texts(activity).contains("Invalid diet type.") }
        assertEquals("chooseDietFragment", AppHost.destination(activity))
        // The failed choice leaves the user without a diet.
        assertEquals(null, server.user("diet-gone@example.com")!!.dietId)
    }

    @Test
    fun withADietTheDietTabOpensTheDaysDiet() {
        val activity = logInToDashboard("diet-set@example.com")
        // The diet is set after login but before the tap, so the tab finds it when it is opened.
        server.user("diet-set@example.com")!!.dietId = server.addDiet("Fit", "Balanced", 4)
        AppHost.tap(activity, "Diet")

        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
    }
}
