package com.dorrorel.view.diet

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The day's diet, from the launcher: a subscriber with a diet and a calorie goal taps "Diet" in the bottom navigation.
@RunWith(RobolectricTestRunner::class)
class DietDayTest : AppTest() {
    private val server = AppHost.server

    private fun day(shift: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, shift) }.time)

    private fun view(activity: Activity, id: Int): View = activity.findViewById(id)!!
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun texts(activity: Activity) = AppHost.visibleTexts(activity.window.decorView)

    /** A user with the diet "Fit" and a goal of 2000 kcal, on the day's diet. */
    private fun openDay(email: String, meals: StandInServer.User.() -> Unit): Activity {
        val user = server.addUser(email, "secret3") { name = "Ewa"; isSubscriber = true; isProfileComplete = true }
        user.dietId = server.addDiet("Fit", "Balanced", 3)
        server.setCaloriesGoal(user, 2000, 300, 1100, 600)
        user.meals()
        val activity = AppHost.logIn(email, "secret3")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        // the bottom navigation's "Diet" item (its label takes no clicks, the item does)
        var item: View = AppHost.viewWithText(activity, "Diet")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
        return activity
    }

    @Test
    fun theDayShowsTheGoalTheEatenCaloriesAndMacrosAndTheMealsByCategoryAndMovesBetweenDays() {
        val activity = openDay("day-show@example.com") {
            server.addToDay(this, server.addMeal("Oatmeal", 1, 350, 12, 60, 8), 1, day(0))
            server.addToDay(this, server.addMeal("Chicken rice", 3, 600, 40, 70, 15), 3, day(0))
            server.addToDay(this, server.addMeal("Tomato soup", 4, 300, 5, 30, 10), 4, day(-1))
        }
        AppHost.await(what = "today's meals") { texts(activity).containsAll(listOf("Oatmeal", "Chicken rice")) }
        assertEquals(day(0), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
        texts(activity).let {
            assertTrue(it.toString(), it.containsAll(listOf("Fit", "950", "/2000 kcal", "52 g", "130 g", "23 g")))
            // each under its category: breakfast 350 kcal, lunch 600 kcal, the others none
            assertEquals("350 kcal", text(activity, R.id.breakfastValue))
            assertEquals("600 kcal", text(activity, R.id.lunchValue))
            assertEquals("0 kcal", text(activity, R.id.dinnerValue))
            assertFalse(it.contains("Tomato soup"))
        }

        view(activity, R.id.previousDayButton).performClick()
        AppHost.await(what = "yesterday's meals") { texts(activity).contains("Tomato soup") }
        assertEquals(day(-1), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
        assertFalse(texts(activity).contains("Oatmeal"))
        assertEquals("300 kcal", text(activity, R.id.dinnerValue))

        view(activity, R.id.nextDayButton).performClick()
        view(activity, R.id.nextDayButton).performClick()
        AppHost.await(what = "tomorrow's empty day") { server.requests("GET", "diets/daily_balances/").last().path.endsWith(day(1)) }
        AppHost.await(what = "no meals") { !texts(activity).contains("Tomato soup") && texts(activity).contains("0") }
        assertFalse(texts(activity).contains("Oatmeal"))
    }

    @Test
    fun aMealIsRemovedOnlyAfterConfirmation() {
        var apple = 0
        val activity = openDay("day-remove@example.com") {
            server.addToDay(this, server.addMeal("Pancakes", 1, 450, 15, 70, 12), 1, day(0))
            apple = server.addToDay(this, server.addMeal("Apple", 5, 80, 0, 20, 0), 5, day(0))
        }
        AppHost.await(what = "today's meals") { texts(activity).containsAll(listOf("Pancakes", "Apple")) }
        fun deleteButtonOf(name: String) = (AppHost.viewWithText(activity, name)!!.parent as View).findViewById<View>(R.id.deleteButton)!!

        deleteButtonOf("Pancakes").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove meal?") != null }
        AppHost.click(activity, "Cancel")
        AppHost.await(what = "the dialog to close") { AppHost.viewWithText(activity, "Remove meal?") == null }
        assertTrue(server.requests("DELETE", "/").none { "daily_balances" in it.path })
        assertTrue(texts(activity).contains("Pancakes"))

        deleteButtonOf("Pancakes").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove meal?") != null }
        AppHost.click(activity, "Remove")
        AppHost.await(what = "the meal to go") { !texts(activity).contains("Pancakes") }
        val user = server.user("day-remove@example.com")!!
        assertEquals(listOf(apple), server.dailyBalances(user).map { it["id"] })
        assertTrue(texts(activity).containsAll(listOf("Apple", "80")))
    }
}
