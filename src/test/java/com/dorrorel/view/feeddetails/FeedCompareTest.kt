/*
 * Drives the comparison screen, reached from a feed's details, and its Facebook share. The tests
 * seed feeds with photos held by the server, open one feed's details and tap Compare. The first
 * test then supplies a Facebook test account and profile, so that Share signs in to Facebook and
 * then to the server and hands one combined picture to the share dialog. The second test sets no
 * account, so the sign-in fails and nothing is shared.
 */
package com.dorrorel.view.feeddetails

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.Date

// Comparing a feed's photo with the user's first photo of the same angle, and sharing the two through the Facebook
// share dialog, from the launcher.
@RunWith(RobolectricTestRunner::class)
class FeedCompareTest : AppTest() {
    private val server = AppHost.server

    /**
     * Clears the Facebook test account and the recorded shares so that no test sees another test's
     * state.
     */
    @After fun nobodyOnFacebook() { LoginManager.setTestAccount(null); ShareDialog.clearSharedContents() }


    /** A photo on the S3 stand-in, as an upload leaves it. */
    private fun photo(name: String, color: Int): String {
        val out = ByteArrayOutputStream()
        // Makes a 60 by 80 solid-colour JPEG at quality 90 and stores it under /s3/<name> in the
        // server's uploads; the returned URL is what the feed records.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, out)
        server.uploads["/s3/$name"] = out.toByteArray()
        return "${server.url}/s3/$name"
    }

    @Test
    fun aFeedsFrontPhotoIsComparedWithTheFirstFrontPhotoAndSharedAfterAFacebookSignIn() {
        val user = server.addUser("cmp1@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val day = 86_400_000L
        // The oldest feed has only a side photo, so the comparison must skip it and use the
        // 20-day-old front photo, whose 88, 104 and 60 cm appear beside 82, 101 and 58.
        server.addFeed(user, 90f, 106f, 61f, Date(System.currentTimeMillis() - 30 * day), mapOf("S" to photo("side.jpeg", Color.GREEN)))
        server.addFeed(user, 88f, 104f, 60f, Date(System.currentTimeMillis() - 20 * day), mapOf("F" to photo("first.jpeg", Color.RED)))
        server.addFeed(user, 82f, 101f, 58f, Date(System.currentTimeMillis() - 2 * day), mapOf("F" to photo("now.jpeg", Color.BLUE)))
        val activity = FeedDetailsTest.openDetails(user, 2)
        AppHost.click(activity, "Compare")

        // the oldest feed with a front photo beside this one
        AppHost.await(what = "the comparison") { AppHost.destination(activity) == "feedCompareFragment" && AppHost.texts(activity).contains("88.0 cm") }
        assertTrue(AppHost.texts(activity).containsAll(listOf("88.0 cm", "82.0 cm", "104.0 cm", "101.0 cm", "60.0 cm", "58.0 cm")))

        // sharing signs in to Facebook first, then the server, then posts the two photos as one picture
        GraphRequest.setTestProfile("fb-ula", JSONObject(mapOf("id" to "fb-ula", "first_name" to "Ula", "email" to "cmp1@example.com")))
        // Both the profile and the account are set before Share, because the sign-in reads them.
        LoginManager.setTestAccount(AccessToken("fb-token-ula", "app", "fb-ula", null, null))
        AppHost.click(activity, "Share")
        AppHost.await(what = "the share") { ShareDialog.sharedContents().isNotEmpty() }
        assertEquals("fb-token-ula", server.requests("POST", "auth/users/facebook_auth/").last().fields["user_token"])
        val shared = (ShareDialog.sharedContents().single() as SharePhotoContent).photos.single().bitmap!!
        val (before, now) = listOf(R.id.imageCompareFeed, R.id.imageFeed).map { activity.findViewById<View>(it)!!.measuredWidth }
        // The shared picture's width is the two images' measured widths plus three gaps of 15, so
        // two images 300 wide give 645.
        assertEquals(before + now + 3 * 15, shared.width)
    }

    @Test
    fun aCancelledFacebookSignInSharesNothing() {
        val user = server.addUser("cmp2@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        server.addFeed(user, 82f, 101f, 58f, Date(System.currentTimeMillis() - 2 * 86_400_000L), mapOf("F" to photo("only.jpeg", Color.BLUE)))
        val activity = FeedDetailsTest.openDetails(user, 0)
        AppHost.click(activity, "Compare")
        AppHost.await(what = "the comparison") { AppHost.destination(activity) == "feedCompareFragment" && AppHost.texts(activity).contains("82.0 cm") }

        AppHost.click(activity, "Share")
        // With no test account set, the Facebook sign-in fails and shows this message.
        AppHost.await(what = "the Facebook error") { AppHost.texts(activity).contains("Facebook login failed.") }
        assertTrue(ShareDialog.sharedContents().isEmpty())
    }
}
