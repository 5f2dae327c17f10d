package com.dorrorel

import android.app.Activity
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): the stand-in server and the real app under Robolectric, from the launcher activity.
 * Prints the current destination and the visible texts of each screen it reaches. Options (system properties):
 *  start.user   "email:password[:name]" a user that the stand-in knows (a subscriber with a complete profile)
 *  start.steps  "click:<text>;type:<view id>=<text>;wait:<ms>" what to do on the screens, in order
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {
    companion object {
        @JvmStatic @BeforeClass fun user() {
            val server = AppHost.prepare()
            System.getProperty("start.user")?.takeIf { it.isNotBlank() }?.split(':')?.let { user ->
                server.addUser(user[0], user[1]) {
                    name = user.getOrElse(2) { "" }; isSubscriber = true; isProfileComplete = true
                }
            }
        }
    }

    private var shown = ""

    private fun show(activity: Activity) {
        val screen = "== " + (AppHost.destination(activity) ?: activity.javaClass.simpleName) + "\n" +
            (AppHost.texts(activity) + AppHost.dialogTexts()).joinToString("\n") { "   $it" }
        if (screen != shown) println(screen).also { shown = screen }
    }

    private fun settle(activity: Activity, millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            runCatching { AppHost.await(200) { false } }
            show(activity)
        }
    }

    @Test
    fun start() {
        val activity = AppHost.launch().get()
        settle(activity, 4_000)
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("-> $step")
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> AppHost.viewWithText(activity, arg)?.performClick() ?: println("   (no view shows \"$arg\")")
                "type" -> runCatching { AppHost.type(activity, arg.substringBefore('='), arg.substringAfter('=')) }
                    .onFailure { println("   (no field ${arg.substringBefore('=')})") }
                "wait" -> settle(activity, arg.toLong())
            }
            settle(activity, 2_000)
        }
    }
}
