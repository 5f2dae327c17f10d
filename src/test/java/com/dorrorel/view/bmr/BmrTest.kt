/*
 * Tests the calorie calculator end to end through AppHost and the server it shares. openCalculator
 * adds a user and the lowCarb diet, signs in and picks that diet from the Diet tab, which lands on
 * the calculator. enter fills the three numeric fields. The tests then move between the calculator
 * and result destinations and check the shown texts, the requests the server recorded and the
 * calories goal it stores. The last test reaches the calculator from the drawer instead, so no
 * diet is chosen and "Save" keeps the result on the device without setting a goal.
 */
package com.dorrorel.view.bmr

import android.app.Activity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The calorie calculator, from the launcher: the diet tab opens the diet choice for a user without a diet, choosing a
// diet opens the calculator in configure-diet mode, "Next" shows the result; the drawer's "Calories" item opens the
// plain calculator, whose result is kept on the device.
@RunWith(RobolectricTestRunner::class)
class BmrTest : AppTest() {
    private val server = AppHost.server
    /**
     * lazy adds the diet once per test instance, on first read. The value it returns is compared,
     * as a string, with the diet_type the app posts.
     */
    private val lowCarb by lazy { server.addDiet("Low-carb", "Low carbohydrates", -5) }

    private fun openCalculator(email: String): Activity {
        server.addUser(email, "secret7") { name = "Iga"; isSubscriber = true; isProfileComplete = true }
        // Reading lowCarb here makes the diet exist on the server before sign-in, so the diet list
        // can show it.
        lowCarb
        val activity = AppHost.logInToDashboard(email, "secret7")
        AppHost.tap(activity, "Diet")
        AppHost.await(what = "the diets") { AppHost.viewWithText(activity, "Low-carb") != null }
        (AppHost.viewWithText(activity, "Low-carb")!!.parent as View).performClick()
        AppHost.await(what = "the calculator") { AppHost.destination(activity) == "bmrFragment" }
        return activity
    }


    private fun enter(activity: Activity, weight: String, height: String, age: String) {
        AppHost.type(activity, "bmrWeightField", weight)
        AppHost.type(activity, "bmrHeightField", height)
        AppHost.type(activity, "bmrAgeField", age)
    }

    @Test
    fun theResultShowsTheCaloriesAndMacrosOfTheEnteredDataAndStartsTheDietWithThem() {
        val activity = openCalculator("iga@example.com")
        // Picking the diet has already posted diets/set_diet/ before any body data is entered.
        assertEquals(lowCarb.toString(), server.requests("POST", "diets/set_diet/").last().fields["diet_type"])
        assertTrue(AppHost.texts(activity).contains("Tell us about yourself to set up your diet"))

        AppHost.type(activity, "bmrWeightField", "81")
        AppHost.type(activity, "bmrHeightField", "180")
        AppHost.type(activity, "bmrAgeField", "30")
        AppHost.click(activity, "Man")
        AppHost.click(activity, "Reduction")
        // Position 2 is the activity level whose factor 1.55 the worked numbers below use.
        activity.findViewById<Spinner>(R.id.activityLevel)!!.setSelection(2) // "Moderate"
        AppHost.click(activity, "Next")
        AppHost.await(what = "the result") { AppHost.destination(activity) == "bmrResultFragment" }

        // StoreBmrPresenter (configure-diet mode hides the basal rate and shows the daily calories), man: bmr = 10 * 81 (weight) + 6.25 * 180 (height) - 5 * 30 (age) + 5
        //   = 810 + 1125 - 150 + 5 = 1790; daily = 1790 * 1.55 ("Moderate") - 200 (reduction) = 2574.5 -> 2574;
        // protein 15 %: 386.1 kcal -> 386, / 4 = 96 g; carbs 55 %: 1415.7 -> 1415, / 4 = 353 g; fat 30 %: 772.2 -> 772, / 9 = 85 g
        val texts = AppHost.texts(activity)
        // The whole list of texts is the failure message, so a missing value shows what was
        // displayed instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("2574 kcal", "Calories for: Reduction",
            "386 kcal / 96 g", "1415 kcal / 353 g", "772 kcal / 85 g", "Start the diet")))

        AppHost.click(activity, "Start the diet")
        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
        // the goal in kcal: PATCH diets/update_calories_goal/ {"calorie": {...}}
        val sent = server.requests("PATCH", "diets/update_calories_goal/").last()
        // The sent goal is compared as doubles (2574.0) and the goal the server stores as whole
        // numbers (2574). Both hold the same four values.
        assertEquals(mapOf("amount" to 2574.0, "protein" to 386.0, "carbs" to 1415.0, "fat" to 772.0), sent.fields["calorie"])
        assertEquals(mapOf("amount" to 2574, "protein" to 386, "carbs" to 1415, "fat" to 772), server.caloriesGoal(server.user("iga@example.com")!!))
        // The day's screen shows the goal as "/2574 kcal" next to the diet's name.
        AppHost.await(what = "the goal on the day") { AppHost.texts(activity).containsAll(listOf("Low-carb", "/2574 kcal")) }
    }

    @Test
    fun aBlankFieldBlocksGoingOnAndTheEnteredValuesStayWhenComingBack() {
        val activity = openCalculator("ola@example.com")
        // Age is left empty so that the first "Next" is refused.
        enter(activity, "64", "170", "")
        AppHost.click(activity, "Woman")
        AppHost.click(activity, "Next")
        AppHost.await(what = "the message") { AppHost.texts(activity).contains("Fill in weight, height and age.") }
        // Still on bmrFragment: the blank age blocked navigation, so the validation message is the
        // only outcome.
        assertEquals("bmrFragment", AppHost.destination(activity))

        AppHost.type(activity, "bmrAgeField", "41")
        AppHost.click(activity, "Build muscle")
        AppHost.click(activity, "Next")
        AppHost.await(what = "the result") { AppHost.destination(activity) == "bmrResultFragment" }
        assertTrue(AppHost.texts(activity).contains("Calories for: Build muscle"))
        // Going back must return to the calculator with 64, 170 and 41 still filled in, not
        // cleared.
        activity.onBackPressed()
        AppHost.await(what = "the calculator") { AppHost.destination(activity) == "bmrFragment" }
        AppHost.await(what = "the entered values") {
            listOf(R.id.bmrWeightField, R.id.bmrHeightField, R.id.bmrAgeField).map { activity.findViewById<TextView>(it)!!.text.toString() } ==
                listOf("64", "170", "41")
        }
        // Only the result was viewed and "Start the diet" was never clicked, so no goal exists.
        assertEquals(null, server.caloriesGoal(server.user("ola@example.com")!!))
    }

    @Test
    fun aGoalTheServerRefusesShowsItsMessageAndStaysOnTheResult() {
        val activity = openCalculator("eli@example.com")
        // man: 10 * 1 + 6.25 * 1 - 5 * 999 + 5 = -4973 kcal, which no goal can be
        enter(activity, "1", "1", "999")
        AppHost.click(activity, "Man")
        AppHost.click(activity, "Next")
        AppHost.await(what = "the result") { AppHost.destination(activity) == "bmrResultFragment" }
        // The result screen still opens for the negative total; only the server refuses the goal.
        AppHost.click(activity, "Start the diet")

        AppHost.await(what = "the server's message") { AppHost.texts(activity).contains("Ensure the calories are not negative.") }
        // The refused goal leaves the user on the result, and the server stores no goal.
        assertEquals("bmrResultFragment", AppHost.destination(activity))
        assertEquals(null, server.caloriesGoal(server.user("eli@example.com")!!))
    }

    @Test
    fun thePlainCalculatorKeepsItsResultOnTheDeviceAndBringsItBack() {
        server.addUser("ula@example.com", "secret7") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val activity = AppHost.logInToDashboard("ula@example.com", "secret7")
        // performIdentifierAction triggers the drawer's item by its id without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.bmrFragment, 0)
        AppHost.await(what = "the calculator") { AppHost.destination(activity) == "bmrFragment" }
        // Asked before anything is saved, "Last result" shows the empty-state message.
        AppHost.click(activity, "Last result")
        AppHost.await(what = "no result yet") { AppHost.texts(activity).contains("There is no saved result yet.") }

        enter(activity, "70", "165", "35")
        AppHost.click(activity, "Woman")
        AppHost.click(activity, "Calculate")
        AppHost.await(what = "the result") { AppHost.destination(activity) == "bmrResultFragment" }
        // woman: 9.99 * 70 (weight) + 6.25 * 165 (height) - 4.91 * 35 (age) - 161 = 1397.7 -> 1397; daily (the defaults:
        // factor 1.2, reduction) 1397 * 1.2 - 200 = 1476.4 -> 1476; protein 15 % 221 kcal / 55 g, carbs 55 % 811 / 202, fat 30 % 442 / 49
        assertTrue(AppHost.texts(activity).containsAll(listOf("1397 kcal", "1476 kcal", "221 kcal / 55 g", "811 kcal / 202 g", "442 kcal / 49 g", "Save")))
        AppHost.click(activity, "Save")
        AppHost.await(what = "the saved message") { AppHost.texts(activity).contains("Your result is saved.") }
        // Saving in plain mode sets no goal on the server; the result is kept only on the device.
        assertEquals(null, server.caloriesGoal(server.user("ula@example.com")!!))
        activity.onBackPressed()
        AppHost.await(what = "the calculator") { AppHost.destination(activity) == "bmrFragment" }
        // The fields are blanked first, so the values that come back can only come from the saved
        // result.
        enter(activity, "", "", "")
        AppHost.click(activity, "Last result")
        AppHost.await(what = "the kept values") {
            listOf(R.id.bmrWeightField, R.id.bmrHeightField, R.id.bmrAgeField).map { activity.findViewById<TextView>(it)!!.text.toString() } ==
                listOf("70", "165", "35")
        }
    }
}
