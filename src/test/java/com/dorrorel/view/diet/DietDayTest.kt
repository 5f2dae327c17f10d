/*
 * Exercises the day's diet dashboard. The tests seed meals on given dates through
 * DietSteps.openDay, then check the totals, the per-category values and the date sent in each
 * daily_balances request as the day changes by button or by date picker. The second test checks
 * that deleting a meal needs confirmation and that a row opens the meal's details. Each step waits
 * for the screen before asserting, and later steps rely on the day an earlier one selected.
 */
package com.dorrorel.view.diet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

// The day's diet, from the launcher: a subscriber with a diet and a calorie goal taps "Diet" in the bottom navigation.
@RunWith(RobolectricTestRunner::class)
class DietDayTest : AppTest() {
    private val server = AppHost.server

    /**
     * Both helpers use `!!`, so a missing id fails the test at once with a NullPointerException
     * rather than at a later assertion.
     */
    private fun view(activity: Activity, id: Int): View = activity.findViewById(id)!!
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theDayShowsTheGoalTheEatenCaloriesAndMacrosAndTheMealsByCategoryAndMovesBetweenDays() {
        val activity = DietSteps.openDay("day-show@example.com") {
            // The third addMeal argument is the category, which the later asserts map as 1 to
            // breakfast, 3 to lunch and 4 to dinner. The soup goes on yesterday, so today's view
            // must leave it out.
            server.addToDay(this, server.addMeal(dietId!!, "Oatmeal", 1, 350, 12, 60, 8), 1, DietSteps.day(0))
            server.addToDay(this, server.addMeal(dietId!!, "Chicken rice", 3, 600, 40, 70, 15), 3, DietSteps.day(0))
            server.addToDay(this, server.addMeal(dietId!!, "Tomato soup", 4, 300, 5, 30, 10), 4, DietSteps.day(-1))
        }
        AppHost.await(what = "today's meals") { AppHost.texts(activity).containsAll(listOf("Oatmeal", "Chicken rice")) }
        assertEquals(DietSteps.day(0), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
        AppHost.texts(activity).let {
            // Today's totals are 350 + 600 = 950 kcal, and the three gram figures add up per
            // position: 12 + 40 = 52, 60 + 70 = 130, 8 + 15 = 23. Passing the list as the message
            // prints every text if the check fails.
            assertTrue(it.toString(), it.containsAll(listOf("Fit", "950", "/2000 kcal", "52 g", "130 g", "23 g")))
            // each under its category: breakfast 350 kcal, lunch 600 kcal, the others none
            assertEquals("350 kcal", text(activity, R.id.breakfastValue))
            assertEquals("600 kcal", text(activity, R.id.lunchValue))
            assertEquals("0 kcal", text(activity, R.id.dinnerValue))
            assertFalse(it.contains("Tomato soup"))
        }

        view(activity, R.id.previousDayButton).performClick()
        AppHost.await(what = "yesterday's meals") { AppHost.texts(activity).contains("Tomato soup") }
        assertEquals(DietSteps.day(-1), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
        assertFalse(AppHost.texts(activity).contains("Oatmeal"))
        assertEquals("300 kcal", text(activity, R.id.dinnerValue))

        view(activity, R.id.nextDayButton).performClick()
        AppHost.await(what = "today's meals") { AppHost.texts(activity).contains("Oatmeal") }
        // From yesterday this is the second tap on next: the first one returned to today, and this
        // one reaches tomorrow, which has no meals.
        view(activity, R.id.nextDayButton).performClick()
        AppHost.await(what = "tomorrow's empty day") { !AppHost.texts(activity).contains("Oatmeal") }
        assertEquals(DietSteps.day(1), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
        // With no meals on the day, the eaten total shows as "0".
        assertTrue(AppHost.texts(activity).contains("0"))

        // the date picker: back to yesterday
        view(activity, R.id.dietDashboardDate).performClick()
        // Robolectric hands back the most recently shown dialog, so the tap on the date must have
        // opened the picker.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.let {
            // Calendar.MONTH is zero-based, as updateDate expects, so it passes straight through.
            picker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.await(what = "yesterday's meals") { AppHost.texts(activity).contains("Tomato soup") }
        assertEquals(DietSteps.day(-1), server.requests("GET", "diets/daily_balances/").last().path.substringAfter("date="))
    }

    @Test
    fun aMealIsRemovedOnlyAfterConfirmationAndAMealOpensItsDetails() {
        var apple = 0
        val activity = DietSteps.openDay("day-remove@example.com") {
            server.addToDay(this, server.addMeal(dietId!!, "Pancakes", 1, 450, 15, 70, 12), 1, DietSteps.day(0))
            // addToDay returns the new day entry's id, kept to check which entry survives the
            // removal.
            apple = server.addToDay(this, server.addMeal(dietId!!, "Apple", 5, 80, 0, 20, 0), 5, DietSteps.day(0))
        }
        AppHost.await(what = "today's meals") { AppHost.texts(activity).containsAll(listOf("Pancakes", "Apple")) }
        fun deleteButtonOf(name: String) = (AppHost.viewWithText(activity, name)!!.parent as View).findViewById<View>(R.id.deleteButton)!!

        deleteButtonOf("Pancakes").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove meal?") != null }
        AppHost.click(activity, "Cancel")
        AppHost.await(what = "the dialog to close") { AppHost.viewWithText(activity, "Remove meal?") == null }
        val user = server.user("day-remove@example.com")!!
        // Both day entries are still on the server after Cancel.
        assertEquals(2, server.dailyBalances(user).size)
        assertTrue(AppHost.texts(activity).contains("Pancakes"))

        deleteButtonOf("Pancakes").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove meal?") != null }
        AppHost.click(activity, "Remove")
        AppHost.await(what = "the meal to go") { !AppHost.texts(activity).contains("Pancakes") }
        assertEquals(listOf(apple), server.dailyBalances(user).map { it["id"] })
        // With Pancakes gone, the day's total is Apple's 80 kcal alone.
        assertTrue(AppHost.texts(activity).containsAll(listOf("Apple", "80")))

        // a meal of the day opens its details
        AppHost.tap(activity, "Apple")
        AppHost.await(what = "the meal's details") { AppHost.destination(activity) == "mealDetailsFragment" && AppHost.texts(activity).contains("80 kcal") }
    }
}
