package com.dorrorel.host

import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.BeforeClass

/**
 * Base of the tests that start the app: what the host lacks is registered before Robolectric creates the
 * Application, and after each test Picasso's singleton goes, as it would with the app's process (Robolectric
 * creates each test's Application in the same JVM, and the Application sets the singleton once per process).
 */
abstract class AppTest {
    companion object {
        @JvmStatic @BeforeClass fun prepareHost() { AppHost.prepare() }
    }

    @After fun endProcess() {
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }
}
