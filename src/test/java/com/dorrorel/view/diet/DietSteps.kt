package com.dorrorel.view.diet

import android.app.Activity
import android.view.View
import com.dorrorel.host.AppHost
import com.dorrorel.stub.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Steps the diet tests share: a user with a diet on the day's diet, the days as the API writes them, taps on rows. */
object DietSteps {
    private val server get() = AppHost.server

    /** Today shifted by [shift] days, as yyyy-MM-dd. */
    fun day(shift: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, shift) }.time)

    fun texts(activity: Activity) = AppHost.visibleTexts(activity.window.decorView)

    /** Taps the row or item that shows this text (the text itself may take no clicks). */
    fun tap(activity: Activity, text: String) {
        var view: View = AppHost.viewWithText(activity, text) ?: throw AssertionError("no view shows \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no clicks")
        view.performClick()
    }

    /** A user with the diet "Fit" and a goal of 2000 kcal logs in and taps "Diet" in the bottom navigation. */
    fun openDay(email: String, setUp: StandInServer.User.() -> Unit = {}): Activity {
        val user = server.addUser(email, "secret3") { name = "Ewa"; isSubscriber = true; isProfileComplete = true }
        user.dietId = server.addDiet("Fit", "Balanced", 3)
        server.setCaloriesGoal(user, 2000, 300, 1100, 600)
        user.setUp()
        val activity = AppHost.logIn(email, "secret3")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        tap(activity, "Diet")
        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
        return activity
    }
}
