package com.dorrorel.host

import android.util.Log
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import timber.log.Timber
import java.util.Collections

/**
 * Base of the tests that start the app: what the host lacks is registered before Robolectric creates the
 * Application, and after each test the activities it launched end, with the snackbar queue, and Picasso's singleton
 * goes, as they would with the app's process. Robolectric creates each test's Application in the same JVM and ends no
 * activity: one left running kept its presenters' work going into the next tests. The Application sets the Picasso
 * singleton once per process. The errors the app logs are printed when a test fails.
 */
abstract class AppTest {
    companion object {
        @JvmStatic @BeforeClass fun prepareHost() { AppHost.prepare() }
    }

    private val errors = Collections.synchronizedList(ArrayList<String>())
    private val errorLog = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority >= Log.ERROR) errors += message
        }
    }

    @get:Rule val printErrorsOnFailure = object : TestWatcher() {
        override fun starting(description: Description) = Timber.plant(errorLog)
        override fun failed(e: Throwable, description: Description) = synchronized(errors) { errors.forEach(::println) }
        override fun finished(description: Description) = Timber.uproot(errorLog)
    }

    @After fun endProcess() {
        AppHost.closeAll()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }
}
