package com.dorrorel.view.diet

import android.app.Activity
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

    /** A user with the diet "Fit" and a goal of 2000 kcal logs in and taps "Diet" in the bottom navigation. */
    fun openDay(email: String, setUp: StandInServer.User.() -> Unit = {}): Activity {
        val user = server.addUser(email, "secret3") { name = "Ewa"; isSubscriber = true; isProfileComplete = true }
        user.dietId = server.addDiet("Fit", "Balanced", 3)
        server.setCaloriesGoal(user, 2000, 300, 1100, 600)
        user.setUp()
        val activity = AppHost.logInToDashboard(email, "secret3")
        AppHost.tap(activity, "Diet")
        AppHost.await(what = "the day's diet") { AppHost.destination(activity) == "dietDashboardFragment" }
        return activity
    }
}
