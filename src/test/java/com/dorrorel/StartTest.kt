package com.dorrorel

import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The launcher as a user opens it: the splash, then its route.
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun aFreshInstallGoesFromTheSplashToTheWelcomeVideo() {
        val server = AppHost.server
        server.addVimeoVideo(371489127L, "Welcome")
        val activity = AppHost.launch().get()
        assertEquals("splashFragment", AppHost.destination(activity))

        AppHost.await(what = "the welcome screen") { AppHost.destination(activity) == "welcomeFragment" }
        AppHost.await(what = "the welcome video") { server.requests("GET", "/videos/371489127").isNotEmpty() }
        // the Vimeo call carries the token that the splash decoded and stored
        assertTrue(server.requests("GET", "/videos/371489127").single().authorization!!.isNotBlank())
        // nobody is signed in: no profile was asked for
        assertTrue(server.requests("GET", "auth/users/me/").isEmpty())
        val texts = AppHost.texts(activity)
        assertTrue(texts.toString(), texts.contains("Skip"))
    }
}
