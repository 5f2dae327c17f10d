package com.dorrorel.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import com.dorrorel.R
import com.dorrorel.stub.StandInServer
import com.dorrorel.view.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.WeakHashMap

/**
 * The host side of a run: the stand-in server on loopback, with the app's setting `com.dorrorel.server`
 * pointing at it, what Robolectric lacks (AndroidKeyStore), and the launcher activity as a user starts it.
 */
object AppHost {
    val server: StandInServer by lazy { StandInServer().also { System.setProperty("com.dorrorel.server", it.url) } }

    /** Call before the Application is created (a test's @BeforeClass). */
    fun prepare(): StandInServer {
        SoftwareKeyStore.install()
        return server
    }

    private val launched = WeakHashMap<Activity, ActivityController<MainActivity>>()

    /** Starts the launcher activity; one launched before ends first, as the app is closed before it starts again. */
    fun launch(): ActivityController<MainActivity> {
        closeAll()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { launched[it.get()] = it }
    }

    /** The controller of a launched activity, to take it through the lifecycle as an activity started over it would. */
    fun controller(activity: Activity) = launched.getValue(activity)

    /**
     * Ends every activity launched, and drops the process-wide snackbar queue, where a snackbar they left current would
     * be dismissed by the next one shown, running its callback on its ended activity.
     */
    fun closeAll() {
        launched.values.toList().forEach { it.close() }
        launched.clear()
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Each launched activity, with its destination and the texts it shows, for a failed wait's message. */
    fun screens() = launched.keys.map { "${runCatching { destination(it) }.getOrNull()}: ${texts(it)}" }

    /** The launcher on a fresh install with the welcome video skipped: the login screen. */
    fun openLogin(): Activity {
        val activity = launch().get()
        await(what = "the welcome screen") { destination(activity) == "welcomeFragment" }
        click(activity, "Skip")
        await(what = "the login screen") { destination(activity) == "loginFragment" }
        return activity
    }

    /** Signs in by e-mail from the launcher; the app then routes as it does for that user. */
    fun logIn(email: String, password: String): Activity = openLogin().also {
        type(it, "loginEmail", email)
        type(it, "loginPassword", password)
        click(it, "Log in")
    }

    /** Signs in someone whom the app routes to the dashboard (a subscriber with a complete profile), and waits for it. */
    fun logInToDashboard(email: String, password: String): Activity = logIn(email, password).also {
        await(what = "the dashboard") { destination(it) == "dashboardFragment" }
    }

    /** Lets the main looper and the app's background work run until [done] holds, or fails after [millis]. */
    fun await(millis: Long = 20_000, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // a view or an item not there yet counts as not done
            val failure = runCatching { if (done()) return }.exceptionOrNull()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screens: ${screens()}", failure)
            Thread.sleep(20)
        }
    }

    fun destination(activity: Activity, host: Int = R.id.mainNavHostFragment): String? =
        Navigation.findNavController(activity, host).currentDestination?.let {
            if (it.id == 0) null else activity.resources.getResourceEntryName(it.id)
        }

    /** The texts a user sees: every shown TextView (buttons and fields too) of the activity and its dialogs. */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) (view.text?.toString() ?: "").ifBlank { view.hint?.toString() ?: "" }.let { if (it.isNotBlank()) texts += it.trim() }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** The shown view with this text, in the activity or its latest dialog. */
    fun viewWithText(activity: Activity, text: String): View? {
        fun find(view: View): View? {
            if (view.isShown && view is TextView && view.text?.toString()?.trim() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView) ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it) }
    }

    fun texts(activity: Activity) = visibleTexts(activity.window.decorView)

    /** The next activity this one starts (a chooser, a browser), once it has started it. */
    fun awaitStarted(activity: Activity): Intent {
        var started: Intent? = null
        await(what = "the started activity") { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    fun shows(activity: Activity, text: String) = texts(activity).contains(text)

    /** The texts of the dialog shown last, while it shows. */
    fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /** Taps the row or item that shows this text (the text itself may take no clicks). */
    fun tap(activity: Activity, text: String) {
        var view: View = viewWithText(activity, text) ?: throw AssertionError("no view shows \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no clicks")
        view.performClick()
    }

    fun click(activity: Activity, text: String) =
        (viewWithText(activity, text) ?: throw AssertionError("no view shows \"$text\"")).performClick()

    fun type(activity: Activity, idName: String, text: String) =
        activity.findViewById<TextView>(activity.resources.getIdentifier(idName, "id", activity.packageName))!!.setText(text)
}
