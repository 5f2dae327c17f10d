package com.dorrorel.view.auth

import android.app.Activity
import android.os.Looper
import com.dorrorel.data.network.ApiService
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.time.Duration

// Session expiry: an API call answered 401 refreshes the access token and is repeated; when the refresh is refused
// the session ends, the app says so and opens login.
@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTest() {
    private val server = AppHost.server

    /** Signs in from the launcher to the dashboard; the app keeps the tokens for its next start. */
    private fun signIn(email: String): Pair<StandInServer.User, Activity> {
        val user = server.addUser(email, "secret1") { name = "Kim"; isSubscriber = true; isProfileComplete = true }
        val activity = AppHost.logInToDashboard(email, "secret1")
        return user to activity
    }

    private fun lastProfileCall() = server.requests("GET", "auth/users/me/").last().authorization

    /** The session-expired message shows, and when it goes, login opens (after the message of each call that failed). */
    private fun awaitSessionExpired(activity: Activity) {
        val message = "Your session has expired. Please log in again."
        AppHost.await(what = "the session message") { AppHost.texts(activity).contains(message) }
        AppHost.await(what = "the login screen") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppHost.destination(activity) == "loginFragment" && !AppHost.texts(activity).contains(message)
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRepeated() {
        val (user, _) = signIn("kim@example.com")
        val stale = lastProfileCall()
        // the app is closed, the tokens expire, then the app starts again
        AppHost.closeAll()
        server.expireTokens(user)
        val activity = AppHost.launch().get()

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        assertTrue(server.requests("POST", "auth/token/refresh/").isNotEmpty())
        // the profile call went out again with the refreshed token
        assertNotEquals(stale, lastProfileCall())
    }

    @Test
    fun aRefusedRefreshEndsTheSessionAndOpensLogin() {
        val (user, _) = signIn("lea@example.com")
        AppHost.closeAll()
        server.expireTokens(user, refreshToo = true)
        val activity = AppHost.launch().get()

        awaitSessionExpired(activity)
        assertTrue(server.requests("POST", "auth/token/refresh/").isNotEmpty())
    }

    @Test
    fun aWatchedVideoThatCouldNotBeSentIsSentAtTheNextLogin() {
        val (user, activity) = signIn("max@example.com")
        server.addVideoStatus(user, videoId = 501, albumId = 1, order = 1)
        val status = server.videoStatuses(user).single()["id"] as Long
        server.expireTokens(user, refreshToo = true)
        // the player marks the video as watched (as its screen does when a video ends) with the expired session
        val api = activity.application.javaClass.getDeclaredField("apiData").apply { isAccessible = true }.get(activity.application) as ApiService
        assertEquals(401, (runCatching { api.setVideoStatusWatched(status, lastProfileCall()!!).blockingGet() }.exceptionOrNull() as HttpException).code())

        awaitSessionExpired(activity)
        AppHost.type(activity, "loginEmail", "max@example.com")
        AppHost.type(activity, "loginPassword", "secret1")
        AppHost.click(activity, "Log in")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        assertEquals(true, server.videoStatuses(user).single()["is_watched"])
        assertEquals(lastProfileCall(), server.requests("PATCH", "videostatus/$status/set_as_watched/").last().authorization)
    }
}
