/*
 * Drives the shopping-list screen, reached from the day's diet, against AppHost's server. Each
 * test seeds data through DietSteps.openDay, taps views and waits on a condition with
 * AppHost.await, then checks both the screen's texts and what the server recorded. The first test
 * takes one cart through marking an item bought, a cancelled removal, two confirmed removals and a
 * move to the next day, so each of its steps depends on the state the earlier ones leave. The
 * second test opens the diet choice from the list.
 */
package com.dorrorel.view.diet

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.dorrorel.R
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

// The shopping list, from the day's diet's cart button: the day's items, one marked bought and one removed after
// confirmation, other days, and changing the diet.
@RunWith(RobolectricTestRunner::class)
class DietCartTest : AppTest() {
    private val server = AppHost.server

    @Test
    fun theListShowsTheDaysItemsMarksOneBoughtRemovesOneAfterConfirmationAndShowsOtherDays() {
        var eggs = 0
        val activity = openDay("cart@example.com") {
            // Category 1 with two ingredients; their gram amounts 180 and 10 come back on screen
            // as "(180.0 g)" and "(10.0 g)".
            val omelette = server.addMeal(dietId!!, "Omelette", 1, 450, 30, 5, 35, listOf("Eggs" to 180, "Butter" to 10))
            // Three cart rows are seeded: Eggs and Butter today, and Butter again tomorrow. Only
            // the Eggs row's id is kept, for the later server checks.
            eggs = server.addToCart(this, omelette, "Eggs", day(0))
            server.addToCart(this, omelette, "Butter", day(0))
            server.addToCart(this, omelette, "Butter", day(1))
        }
        val user = server.user("cart@example.com")!!
        activity.findViewById<View>(R.id.fitbarDietCartButton)!!.performClick()
        AppHost.await(what = "the shopping list") { AppHost.destination(activity) == "cartFragment" }
        AppHost.await(what = "today's items") { AppHost.texts(activity).containsAll(listOf("Eggs", "1 g (180.0 g)", "Butter", "1 g (10.0 g)")) }
        // substringAfter keeps everything after "date=", so this holds only while the date is the
        // last query parameter of the newest cart request.
        assertEquals(day(0), server.requests("GET", "diets/shopping_cart/").last().path.substringAfter("date="))

        // a tap marks the item bought (struck through) on the server and the screen
        AppHost.tap(activity, "Eggs")
        AppHost.await(what = "the item bought") {
            (AppHost.viewWithText(activity, "Eggs") as TextView).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        }
        assertEquals(true, server.shoppingCart(user).first { it["id"] == eggs }["checked"])
        assertTrue(server.requests("PATCH", "diets/shopping_cart/$eggs/").isNotEmpty())

        // removing asks first; "Cancel" keeps the item
        fun removeButtonOf(name: String) = (AppHost.viewWithText(activity, name)!!.parent as View).findViewById<View>(R.id.removeCartItemButton)!!
        removeButtonOf("Butter").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove item?") != null }
        AppHost.click(activity, "Cancel")
        AppHost.await(what = "the dialog to close") { AppHost.viewWithText(activity, "Remove item?") == null }
        // All three rows remain, tomorrow's Butter included, because Cancel sent no delete.
        assertEquals(3, server.shoppingCart(user).size)
        removeButtonOf("Eggs").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove item?") != null }
        AppHost.click(activity, "Remove")
        AppHost.await(what = "the item to go") { !AppHost.texts(activity).contains("Eggs") }
        assertTrue(server.shoppingCart(user).none { it["id"] == eggs })
        // Only today's Butter is on screen now, because tomorrow's row belongs to another date's
        // list.
        removeButtonOf("Butter").performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Remove item?") != null }
        AppHost.click(activity, "Remove")
        AppHost.await(what = "the empty list") { AppHost.texts(activity).contains("The shopping list is empty.") }

        activity.findViewById<View>(R.id.nextDayButton)!!.performClick()
        // Tomorrow's list comes from a new request, and its Butter is the row seeded with day(1).
        AppHost.await(what = "tomorrow's item") { AppHost.texts(activity).contains("Butter") }
        assertEquals(day(1), server.requests("GET", "diets/shopping_cart/").last().path.substringAfter("date="))
        assertFalse(AppHost.texts(activity).contains("The shopping list is empty."))
    }

    @Test
    fun changingTheDietFromTheListLeadsToTheDietChoiceAfterConfirmation() {
        val activity = openDay("cart-reset@example.com")
        activity.findViewById<View>(R.id.fitbarDietCartButton)!!.performClick()
        AppHost.await(what = "the shopping list") { AppHost.destination(activity) == "cartFragment" }
        // The configure button on the list's bar leads, after confirmation, to the diet choice,
        // which lists the "Fit" diet that openDay created.
        activity.findViewById<View>(R.id.fitbarConfigureDietButton)!!.performClick()
        AppHost.await(what = "the question") { AppHost.viewWithText(activity, "Change diet?") != null }
        AppHost.click(activity, "Change")
        AppHost.await(what = "the diet choice") { AppHost.destination(activity) == "chooseDietFragment" }
        AppHost.await(what = "the diets") { AppHost.texts(activity).contains("Fit") }
    }
}
