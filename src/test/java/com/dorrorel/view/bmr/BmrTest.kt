package com.dorrorel.view.bmr

import android.app.Activity
import android.view.View
import android.widget.Spinner
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The calorie calculator, from the launcher: the drawer's "Calories" item opens the diet choice, choosing a diet
// opens the calculator in configure-diet mode (the only way the app reaches bmrFragment), "Next" shows the result.
@RunWith(RobolectricTestRunner::class)
class BmrTest : AppTest() {
    private val server = AppHost.server
    private val lowCarb by lazy { server.addDiet("Low-carb", "Low carbohydrates", -5) }

    private fun openCalculator(email: String): Activity {
        server.addUser(email, "secret7") { name = "Iga"; isSubscriber = true; isProfileComplete = true }
        lowCarb
        val activity = AppHost.logIn(email, "secret7")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        // the drawer's "Calories" item
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.chooseDietFragment, 0)
        AppHost.await(what = "the diets") { AppHost.viewWithText(activity, "Low-carb") != null }
        (AppHost.viewWithText(activity, "Low-carb")!!.parent as View).performClick()
        AppHost.await(what = "the calculator") { AppHost.destination(activity) == "bmrFragment" }
        return activity
    }

    @Test
    fun theResultShowsTheCaloriesAndMacrosOfTheEnteredData() {
        val activity = openCalculator("iga@example.com")
        assertEquals(lowCarb.toString(), server.requests("POST", "diets/set_diet/").last().fields["diet_type"])
        assertTrue(AppHost.visibleTexts(activity.window.decorView).contains("Tell us about yourself to set up your diet"))

        AppHost.type(activity, "bmrWeightField", "81")
        AppHost.type(activity, "bmrHeightField", "180")
        AppHost.type(activity, "bmrAgeField", "30")
        AppHost.click(activity, "Man")
        AppHost.click(activity, "Reduction")
        activity.findViewById<Spinner>(R.id.activityLevel)!!.setSelection(2) // "Moderate"
        AppHost.click(activity, "Next")
        AppHost.await(what = "the result") { AppHost.destination(activity) == "bmrResultFragment" }

        // StoreBmrPresenter (configure-diet mode hides the basal rate and shows the daily calories), man: bmr = 10 * 81 (weight) + 6.25 * 180 (height) - 5 * 30 (age) + 5
        //   = 810 + 1125 - 150 + 5 = 1790; daily = 1790 * 1.55 ("Moderate") - 200 (reduction) = 2574.5 -> 2574;
        // protein 15 %: 386.1 kcal -> 386, / 4 = 96 g; carbs 55 %: 1415.7 -> 1415, / 4 = 353 g; fat 30 %: 772.2 -> 772, / 9 = 85 g
        val texts = AppHost.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("2574 kcal", "Calories for: Reduction",
            "386 kcal / 96 g", "1415 kcal / 353 g", "772 kcal / 85 g", "Start the diet")))
    }
}
