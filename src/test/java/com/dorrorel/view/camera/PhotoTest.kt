/*
 * Tests taking and uploading progress photos end to end through AppHost. The @Before hook grants
 * camera and storage permissions before every test; one test denies the camera again for itself.
 * openCamera signs the given user in, opens progress, starts a new entry, fills three measurements
 * with "Next" after each, and reaches the capture screen. The tests then take photos, accept
 * previews, and check the server's record for the user's one feed: its photos, upload
 * announcements and stored bytes, or the error shown.
 */
package com.dorrorel.view.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Photos of a new feed: the camera (the host's stand-in camera), the preview and the upload, from the launcher.
@RunWith(RobolectricTestRunner::class)
class PhotoTest : AppTest() {
    private val server = AppHost.server

    // the user allowed the camera and the storage when the app asked (except where a test says otherwise)
    @Before fun permissions() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)


    /** From progress's add action through the measurements to the camera. */
    private fun openCamera(user: StandInServer.User): Activity {
        // Every user in these tests is added with the password "secret", which this sign-in relies
        // on.
        val activity = AppHost.logInToDashboard(user.email, "secret")
        activity.findViewById<View>(R.id.progressFragment)!!.performClick()
        AppHost.await(what = "progress") { AppHost.destination(activity) == "progressFragment" }
        activity.findViewById<View>(R.id.plus_action)!!.performClick()
        AppHost.await(what = "the pager") { AppHost.destination(activity) == "feedViewPager" }
        // Each pair is a field id and the value typed into it, followed by a click on "Next".
        for ((field, value) in listOf("fieldCircumference" to "84", "fieldHipCircumference" to "102", "thighCircumferenceEditText" to "57")) {
            AppHost.type(activity, field, value)
            AppHost.click(activity, "Next")
        }
        AppHost.click(activity, "Add photos")
        AppHost.await(what = "the camera") { AppHost.destination(activity) == "photoCaptureFragment" }
        return activity
    }

    @Test
    fun theFrontSideAndBackPhotosAreUploadedToTheAddressTheServerGives() {
        val user = server.addUser("photo1@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val activity = openCamera(user)

        // Each pass takes one photo. It waits for the capture title naming that side and for the
        // upload to reach the server under its type letter before the next pass, so the photos go
        // F, S, B.
        for ((angle, title) in listOf("F" to "Front photo", "S" to "Side photo", "B" to "Back photo")) {
            AppHost.await(what = title) { AppHost.destination(activity) == "photoCaptureFragment" && AppHost.texts(activity).contains(title) }
            AppHost.click(activity, "Take photo")
            AppHost.await(what = "the preview") { AppHost.destination(activity) == "photoPreviewFragment" && AppHost.texts(activity).contains("Use photo") }
            AppHost.click(activity, "Use photo")
            AppHost.await(what = "the $angle photo on the server") {
                (server.feeds(user).single()["photos"] as List<*>).any { (it as Map<*, *>)["type"] == angle }
            }
        }

        // a new feed's photos end on progress
        AppHost.await(what = "progress") { AppHost.destination(activity) == "progressFragment" }
        // The last three announcements must carry the types in capture order.
        val announced = server.requests("POST", "aws/photos/").takeLast(3).map { it.fields["type"] }
        assertEquals(listOf("F", "S", "B"), announced)
        val photos = server.feeds(user).single()["photos"] as List<*>
        for (photo in photos.map { it as Map<*, *> }) {
            // each upload is the camera's picture as a JPEG
            val file = server.uploads[(photo["url"] as String).removePrefix(server.url)]!!
            // decodeByteArray returns null for bytes that are not a decodable image, so the
            // assertion fails on a broken upload.
            assertNotNull(BitmapFactory.decodeByteArray(file, 0, file.size))
        }
    }

    @Test
    fun aFeedGoneFromTheServerShowsTheServersErrorOnThePreview() {
        val user = server.addUser("photo2@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val activity = openCamera(user)
        // The feed made while opening the camera is deleted on the server before the photo is
        // taken, so the upload meets "Not found.".
        server.removeFeed(user, (server.feeds(user).single()["id"] as Int))

        AppHost.click(activity, "Take photo")
        AppHost.await(what = "the error") { AppHost.destination(activity) == "photoPreviewFragment" && AppHost.texts(activity).contains("Not found.") }
        assertEquals("photoPreviewFragment", AppHost.destination(activity))
    }

    @Test
    fun theCameraAsksForItsPermissionAndTellsWhenItIsRefused() {
        // Denying after the @Before grant takes the camera permission back for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val user = server.addUser("photo3@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val activity = openCamera(user)

        AppHost.await(what = "the permission request") { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.CAMERA) == true }
        val request = shadowOf(activity).lastRequestedPermission
        // The permission result is delivered by hand, with the request's own code and permissions
        // and a denial, as if the user refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppHost.await(what = "the explanation") { AppHost.texts(activity).contains("The camera permission is needed to take photos.") }
        assertEquals("photoCaptureFragment", AppHost.destination(activity))
    }
}
