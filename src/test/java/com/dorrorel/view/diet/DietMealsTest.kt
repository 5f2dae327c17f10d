/*
 * Covers the meals part of the diet flow. openBreakfasts seeds two breakfasts and two lunches,
 * waits until the dashboard has loaded and opens the breakfast list; openDetails taps a named meal
 * and waits for its details screen. The tests then filter the list, add the Omelette and one of
 * its ingredients and check the requests and server state, open or refuse the recipe video, and
 * show a server error. Every check follows a wait on the screen, because loading and navigation
 * finish after the taps.
 */
package com.dorrorel.view.diet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.google.android.exoplayer2.ui.PlayerView
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.diet.DietSteps.day
import com.dorrorel.view.diet.DietSteps.openDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

// The meals of the diet, from the day's diet: the list for a category, a meal's details, adding it to the day and
// an ingredient to the shopping list, and the meal's video.
@RunWith(RobolectricTestRunner::class)
class DietMealsTest : AppTest() {
    private val server = AppHost.server

    private fun openBreakfasts(email: String): Activity {
        val activity = openDay(email) {
            // Categories 1 and 3 feed the breakfast and lunch lists. Only the Omelette gets
            // ingredients, three steps and a video URL, and the later tests depend on that.
            server.addMeal(dietId!!, "Oatmeal", 1, 350, 12, 60, 8)
            server.addMeal(dietId!!, "Omelette", 1, 450, 30, 5, 35, listOf("Eggs" to 180, "Butter" to 10),
                listOf("Beat the eggs.", "Fry them in butter.", "Serve it warm."), "${server.url}/files/omelette.mp4")
            server.addMeal(dietId!!, "Chicken rice", 3, 600, 40, 70, 15)
            server.addMeal(dietId!!, "Pasta", 3, 500, 20, 80, 10)
        }
        // the day's diet takes a meal only once the day is loaded (it shows the diet's name)
        AppHost.await(what = "the day") { activity.findViewById<TextView>(R.id.dietDashboardTitle)!!.text.toString() == "Fit" }
        activity.findViewById<View>(R.id.addBreakfastButton)!!.performClick()
        AppHost.await(what = "the meals list") { AppHost.destination(activity) == "mealsListFragment" }
        return activity
    }

    private fun openDetails(activity: Activity, meal: String) {
        AppHost.await(what = "the meals") { AppHost.texts(activity).contains(meal) }
        AppHost.tap(activity, meal)
        // Checking the name as well as the destination waits until this meal's details are shown,
        // not just the details screen.
        AppHost.await(what = "the meal's details") { AppHost.destination(activity) == "mealDetailsFragment" && AppHost.texts(activity).contains(meal) }
    }

    @Test
    fun theListShowsTheCategorysMealsFilteredOnScreenAndAMealOpensItsDetails() {
        val activity = openBreakfasts("meals-list@example.com")
        AppHost.await(what = "the breakfasts") { AppHost.texts(activity).containsAll(listOf("Oatmeal", "Omelette")) }
        // The list request must carry the bearer token from the login.
        assertTrue(server.requests("GET", "diets/meals/").last().authorization!!.startsWith("Bearer "))
        assertFalse(AppHost.texts(activity).contains("Chicken rice"))
        assertTrue(AppHost.texts(activity).containsAll(listOf("Fit", "450 kcal")))

        // filters: lunch as well, 300-399 kcal
        AppHost.click(activity, "Filters")
        AppHost.click(activity, "Lunch")
        // With Lunch added and the range 300–399 kcal, only Oatmeal at 350 fits; Omelette at 450,
        // Pasta at 500 and Chicken rice at 600 fall outside.
        AppHost.click(activity, "300–399 kcal")
        activity.findViewById<View>(R.id.closeFiltersButton)!!.performClick()
        AppHost.await(what = "the filtered meals") { !AppHost.texts(activity).contains("Omelette") }
        assertTrue(AppHost.texts(activity).contains("Oatmeal"))
        assertFalse(AppHost.texts(activity).contains("Chicken rice"))
        // over 500 kcal: the lunches only, one of exactly 500 kcal too; cleared: every meal of the diet
        AppHost.click(activity, "Filters")
        AppHost.click(activity, "Over 500 kcal")
        activity.findViewById<View>(R.id.closeFiltersButton)!!.performClick()
        // Lunch is still chosen from before, while Oatmeal at 350 and Omelette at 450 fall below
        // the bound.
        AppHost.await(what = "the lunches") { AppHost.texts(activity).containsAll(listOf("Chicken rice", "Pasta")) && !AppHost.texts(activity).contains("Oatmeal") }
        AppHost.click(activity, "Filters")
        activity.findViewById<View>(R.id.clearFiltersButton)!!.performClick()
        activity.findViewById<View>(R.id.closeFiltersButton)!!.performClick()
        AppHost.await(what = "every meal") { AppHost.texts(activity).containsAll(listOf("Oatmeal", "Omelette", "Chicken rice")) }

        AppHost.tap(activity, "Omelette")
        AppHost.await(what = "the meal's details") { AppHost.destination(activity) == "mealDetailsFragment" }
        AppHost.await(what = "the ingredients and steps") {
            AppHost.texts(activity).containsAll(listOf("Omelette", "450 kcal", "30 g", "5 g", "35 g", "Eggs", "Butter", "Beat the eggs.", "Fry them in butter."))
        }
        // the third step lies below the first screen: it is laid out too, and seen after scrolling down
        activity.findViewById<NestedScrollView>(R.id.mealDetailsContainer)!!.fullScroll(View.FOCUS_DOWN)
        AppHost.await(what = "every step") {
            // Three child rows show that the RecyclerView bound every step, not only those first
            // on screen.
            activity.findViewById<RecyclerView>(R.id.rvSteps)!!.childCount == 3 && AppHost.texts(activity).contains("Serve it warm.")
        }
    }

    @Test
    fun theDetailsAddTheMealToTheDayAndAnIngredientToTheShoppingList() {
        val activity = openBreakfasts("meals-add@example.com")
        openDetails(activity, "Omelette")
        AppHost.await(what = "the ingredients") { AppHost.texts(activity).contains("Eggs") }
        val user = server.user("meals-add@example.com")!!

        (AppHost.viewWithText(activity, "Eggs")!!.parent as View).findViewById<View>(R.id.addToCartButton)!!.performClick()
        // The message writes the date as dd.MM.yyyy in the default locale, while the server stores
        // yyyy-MM-dd, as the next line checks.
        val today = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
        AppHost.await(what = "the ingredient's message") { AppHost.texts(activity).contains("Eggs added to the shopping list for $today.") }
        assertEquals(listOf(day(0)), server.shoppingCart(user).map { it["date"] })

        AppHost.click(activity, "Add to diet")
        AppHost.await(what = "the meal's message") { AppHost.texts(activity).contains("Meal added to your diet.") }
        server.requests("POST", "diets/daily_balances/").last().fields.let {
            // The form fields arrive as strings: the breakfast category as "1" and today's date in
            // API form.
            assertEquals("1", it["meal_type"])
            assertEquals(day(0), it["date_added"])
        }
        // when the message goes, the day's diet shows the meal
        AppHost.await(what = "the day's diet") {
            // Each check advances the main looper's clock by one second, so work posted to the
            // main thread with a delay comes due while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppHost.destination(activity) == "dietDashboardFragment"
        }
        AppHost.await(what = "the meal on the day") { AppHost.texts(activity).containsAll(listOf("Omelette", "450")) }
        // Only one day entry has been stored for the user.
        assertEquals(1, server.dailyBalances(user).size)
    }

    @Test
    fun theVideoOpensThePlayerOrTellsThereIsNone() {
        val activity = openBreakfasts("meals-video@example.com")
        openDetails(activity, "Oatmeal")
        AppHost.click(activity, "Watch the recipe")
        // Oatmeal was seeded without a video URL, so the details screen stays and shows this
        // message.
        AppHost.await(what = "the message") { AppHost.texts(activity).contains("This meal has no video.") }
        assertEquals("mealDetailsFragment", AppHost.destination(activity))

        // Back returns to the breakfast list, where the Omelette, which has a video, can be
        // opened.
        activity.onBackPressed()
        AppHost.await(what = "the meals list") { AppHost.destination(activity) == "mealsListFragment" }
        openDetails(activity, "Omelette")
        AppHost.click(activity, "Watch the recipe")
        AppHost.await(what = "the player") { AppHost.destination(activity) == "dietPlayerFragment" }
        // the meal's name in the bar, its video prepared in ExoPlayer to play at once, and fetched from the server
        AppHost.await(what = "the meal's name") { AppHost.texts(activity).contains("Omelette") }
        val player = activity.findViewById<PlayerView>(R.id.playerView)!!.player!!
        // The player's current item holds the URL the server gave the Omelette.
        assertEquals("${server.url}/files/omelette.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
        // The video is served from the server's own files path, so its request shows up in the
        // server's log.
        AppHost.await(what = "the video's request") { server.requests("GET", "/files/omelette.mp4").isNotEmpty() }
    }

    @Test
    fun aServerErrorOnTheListShowsItsMessage() {
        val activity = openDay("meals-error@example.com")
        // the day's diet takes a meal only once the day is loaded (it shows the diet's name)
        AppHost.await(what = "the day") { activity.findViewById<TextView>(R.id.dietDashboardTitle)!!.text.toString() == "Fit" }
        // Clearing the diet on the server after the dashboard has loaded makes the meals request
        // fail with the server's message.
        server.user("meals-error@example.com")!!.dietId = null // the diet is reset elsewhere meanwhile
        activity.findViewById<View>(R.id.addLunchButton)!!.performClick()
        AppHost.await(what = "the meals list") { AppHost.destination(activity) == "mealsListFragment" }
        AppHost.await(what = "the server's message") { AppHost.texts(activity).contains("No diet chosen.") }
    }
}
