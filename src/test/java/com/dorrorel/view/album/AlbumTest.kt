package com.dorrorel.view.album

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.host.TextOnlyMp4
import com.dorrorel.stub.StandInServer
import com.dorrorel.view.player.MainPlayerActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.storage.FirebaseStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// An album opened from the dashboard: its videos tab (today's and the next training) and its files tab.
@RunWith(RobolectricTestRunner::class)
class AlbumTest : AppTest() {
    /**
     * The server is shared and its request log grows across steps, so the tests that count
     * requests read a count before they act instead of assuming the log is empty.
     */
    private val server = AppHost.server

    // signs in, closes the web popup and opens the album with this title from the dashboard
    private fun openAlbum(email: String, title: String): Activity {
        // AppHost.logIn always uses the password "secret" here, so every user a test adds must be
        // given that same password.
        val activity = AppHost.logIn(email, "secret")
        AppHost.await(what = "the web popup") { AppHost.dialogTexts().contains("Visit our website") }
        AppHost.click(activity, "Close")
        // row returns null until the dashboard list has bound the album's row, so this polls until
        // the albums have loaded.
        AppHost.await(what = "the album on the dashboard") { row(activity, title) != null }
        row(activity, title)!!.performClick()
        AppHost.await(what = "the album") { AppHost.destination(activity) == "albumPagerFragment" }
        return activity
    }

    /**
     * Walks every adapter position and returns the first bound row whose first visible text equals
     * title. It returns null when the list is missing, when it has no adapter (count 0) or when no
     * row matches.
     */
    private fun row(activity: Activity, title: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.training_recycler) ?: return null
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            // scrollToPosition only requests a layout, so the list is measured and laid out by
            // hand at its current size; this makes the layout manager bind a view at this position
            // before findViewByPosition asks for it.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            // Only the row's first visible text is compared, so a row whose title is not its first
            // text would not be found.
            list.layoutManager?.findViewByPosition(position)?.takeIf { AppHost.visibleTexts(it).firstOrNull() == title }?.let { return it }
        }
        return null
    }

    // the texts of an included video block (today's or the next training), and whether its lock overlay shows
    private fun block(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.let { AppHost.visibleTexts(it) to it.findViewById<View>(R.id.overlay_tint)!!.isShown }

    @Test
    fun theVideosTabShowsTodaysTrainingUnlockedAndTheNextLockedUntilTheNextTrainingDay() {
        // A subscriber with a complete profile lands on the dashboard after sign-in, which
        // openAlbum relies on.
        val user = server.addUser("album1@example.com", "secret") { name = "Ada"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoVideo(801, "Intro", 60, tags = listOf("INTRO", "VIDEO_ORDER_1", "ENABLED_TRUE"))
        // Durations are in seconds and show in whole minutes: 1200 s shows as "20 min" and 1500 s
        // as "25 min", as the block assertions below expect.
        server.addVimeoVideo(802, "Day one", 1200, tags = listOf("VIDEO_ORDER_2"))
        server.addVimeoVideo(803, "Day two", 1500, tags = listOf("VIDEO_ORDER_3"))
        // The number in DASHBOARD_ORDER_20 is the same number passed as albumId to addVideoStatus,
        // so the seeded statuses belong to this album.
        server.addVimeoAlbum(7201, "AcmeFit Program", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_20", "ENABLED_TRUE"))
        server.addToVimeoAlbum(7201, 801, 802, 803)
        // the intro is watched and every day is a training day: the first training opens today, the next one tomorrow
        server.addVideoStatus(user, 801, albumId = 20, order = 1, isWatched = true, isIntro = true)
        server.setTrainingPlan(user, days = (1..7).toList(), hour = 18, minute = 0)
        val activity = openAlbum("album1@example.com", "AcmeFit Program")

        AppHost.await(what = "today's training") { AppHost.texts(activity).contains("Today's training") }
        // The lock line shows tomorrow's weekday and date in Polish, pattern "EEEE - dd.MM". It is
        // computed from the current clock plus one day.
        val tomorrow = SimpleDateFormat("EEEE - dd.MM", Locale("pl")).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)
        // block gives a pair of the block's visible texts and whether its overlay tint is shown:
        // false for today's training, true for the locked one.
        assertEquals(listOf("Day one", "20 min") to false, block(activity, R.id.today_training))
        assertEquals(listOf("Day two", "25 min", "Locked", tomorrow) to true, block(activity, R.id.next_day_training))
        assertTrue(AppHost.texts(activity).containsAll(listOf("Videos", "Files", "AcmeFit Program")))
        assertTrue(server.requests("GET", "/me/albums/7201/videos").isNotEmpty())
        // The training plan is requested with the bearer access token that the sign-in obtained.
        assertTrue(server.requests("GET", "training/my_training/").last().authorization!!.startsWith("Bearer "))

        // the locked training does not open; today's opens the player
        activity.findViewById<View>(R.id.next_day_training)!!.performClick()
        // An await whose condition is already true lets the click be handled before the next line
        // reads whether any activity was started.
        AppHost.await { true }
        // nextStartedActivity removes the intent it returns; null here means the click on the
        // locked block started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<View>(R.id.today_training)!!.performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with nextStartedActivity.
        AppHost.await(what = "the player") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anIntroAlbumWarnsUntilItsIntroIsWatchedAndItsContactButtonWritesToTheCoach() {
        val user = server.addUser("album2@example.com", "secret") { name = "Iga"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoVideo(811, "Welcome", 60, tags = listOf("INTRO", "VIDEO_ORDER_1", "ENABLED_TRUE"))
        // The EMAIL_ tag carries the coach's address, which the contact button is expected to put
        // into the mail.
        server.addVimeoAlbum(6359342, "Beginners", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_21", "ENABLED_TRUE", "EMAIL_coach@example.com"))
        server.addToVimeoAlbum(6359342, 811)
        // The intro is not yet watched, which is what makes the album show the introduction
        // warning as it opens.
        server.addVideoStatus(user, 811, albumId = 21, order = 1, isWatched = false, isIntro = true)
        server.setTrainingPlan(user, days = listOf(1), hour = 18, minute = 0)
        val activity = openAlbum("album2@example.com", "Beginners")

        AppHost.await(what = "the intro warning") { AppHost.dialogTexts().contains("Start with the introduction") }
        AppHost.click(activity, "Close")
        AppHost.await(what = "the warning closed") { !AppHost.dialogTexts().contains("Start with the introduction") }
        assertEquals("albumPagerFragment", AppHost.destination(activity))

        assertTrue(activity.findViewById<View>(R.id.fitbarContactButton)!!.isShown)
        activity.findViewById<View>(R.id.fitbarContactButton)!!.performClick()
        // The contact button starts a chooser; the send intent, with its recipients in
        // EXTRA_EMAIL, is wrapped inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("coach@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun theFilesTabListsTheAlbumsPdfsAndOpensOne() {
        // The PDFs are written to a temporary folder, which setRootDirectoryForTest then makes the
        // storage root for the files tab.
        val folder = Files.createTempDirectory("storage").toFile()
        File(folder, "plan").mkdirs()
        File(folder, "plan/02_Menu.pdf").writeText("%PDF-1.4 menu")
        // The files are shown without their number prefix and ".pdf", in prefix order: "01_Week
        // plan.pdf" shows as "Week plan" before "Menu", even though it is written second.
        File(folder, "plan/01_Week plan.pdf").writeText("%PDF-1.4 plan")
        FirebaseStorage.setRootDirectoryForTest(folder)
        val user = server.addUser("album3@example.com", "secret") { name = "Ela"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoAlbum(7203, "Plan", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_22", "ENABLED_TRUE", "PDF_FILE_PLAN"))
        server.setTrainingPlan(user, days = listOf(1), hour = 18, minute = 0)
        val activity = openAlbum("album3@example.com", "Plan")

        AppHost.click(activity, "Files")
        AppHost.await(what = "the files") { AppHost.texts(activity).contains("Menu") }
        val texts = AppHost.texts(activity)
        // The slice from "Week plan" to two past "Menu" checks the order of the titles and that
        // each one is followed by its own Open button.
        assertEquals(listOf("Week plan", "Open", "Menu", "Open"), texts.subList(texts.indexOf("Week plan"), texts.indexOf("Menu") + 2))
        assertFalse(texts.contains("No files"))

        // Clicking by text hits the first "Open", which is Week plan's, as the path check below
        // confirms.
        AppHost.click(activity, "Open")
        AppHost.await(what = "the file opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the URI's decoded path is compared, so the space in "Week plan" matches the file's
        // path.
        assertEquals(File(folder, "plan/01_Week plan.pdf").toURI().path, opened.data!!.path)

        // a file gone from the bucket can't be opened
        File(folder, "plan/02_Menu.pdf").delete()
        (AppHost.viewWithText(activity, "Menu")!!.parent as View).findViewById<View>(R.id.action)!!.performClick()
        AppHost.await(what = "the error") { AppHost.texts(activity).contains("Could not open the file.") }
    }

    // signs in, opens the album and today's training in the player activity the album starts
    private fun openTodaysTraining(email: String, album: String, title: String): Pair<Activity, MainPlayerActivity> {
        val activity = openAlbum(email, album)
        AppHost.await(what = "today's training") { AppHost.visibleTexts(activity.findViewById(R.id.today_training)!!).contains(title) }
        activity.findViewById<View>(R.id.today_training)!!.performClick()
        AppHost.await(what = "the player") { shadowOf(activity).peekNextStartedActivity() != null }
        // The intent the album started is replayed through buildActivity and setup, which create,
        // start and resume the player for real; its controller is saved in playerScreen before the
        // activity is returned.
        return activity to Robolectric.buildActivity(MainPlayerActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            .also { playerScreen = it }.get()
    }

    /**
     * Stays null in tests that never open the player, in which case stopPlayer does nothing.
     */
    private var playerScreen: ActivityController<MainPlayerActivity>? = null

    // a player left playing would go on into the next test: stopping its screen releases it, as leaving it does
    @After fun stopPlayer() { playerScreen?.pause()?.stop() }

    // ExoPlayer can't decode here (Robolectric has no media codecs and there is no media file), so the player is
    // followed to its prepare call: the file the app picked is requested from the stand-in, which answers 404.
    @Test
    fun todaysTrainingOpensThePlayerWhichLoadsItsFileAndCreatesItsVideoStatus() {
        // Video 822 has no status seeded, so opening it must make the player create one.
        val user = server.addUser("album4@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoVideo(821, "Warm-up", 60, tags = listOf("INTRO", "VIDEO_ORDER_1", "ENABLED_TRUE"))
        server.addVimeoVideo(822, "Plank", 600, tags = listOf("VIDEO_ORDER_2"))
        server.addVimeoAlbum(7204, "AcmeFit Core", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_23", "ENABLED_TRUE"))
        server.addToVimeoAlbum(7204, 821, 822)
        server.addVideoStatus(user, 821, albumId = 23, order = 1, isWatched = true, isIntro = true)
        server.setTrainingPlan(user, days = (1..7).toList(), hour = 18, minute = 0)
        val (_, player) = openTodaysTraining("album4@example.com", "AcmeFit Core", "Plank")

        // no status yet for this video: the player creates one
        AppHost.await(what = "the video status") { server.requests("POST", "videostatus/").any { it.fields["video_id"] == "822" } }
        // The fields are posted as strings. album_vimeo_id is "23", the album's dashboard order
        // number, not its id 7204. video_order_id "2" comes from the VIDEO_ORDER_2 tag.
        assertEquals(mapOf("video_id" to "822", "album_vimeo_id" to "23", "video_order_id" to "2", "is_intro" to "false"),
            server.requests("POST", "videostatus/").last { it.fields["video_id"] == "822" }.fields)
        // Before creating a status, the player looks one up by video_id.
        assertTrue(server.requests("GET", "videostatus/").any { it.path.endsWith("?video_id=822") })
        assertTrue(server.requests("GET", "/videos/822").isNotEmpty())
        AppHost.await(what = "the file requested") { server.requests("GET", "/files/822.mp4").isNotEmpty() }
        // The player's texts are its position and its duration; both stay "00:00" because the file
        // never loads.
        assertEquals(listOf("00:00", "00:00"), AppHost.texts(player))

        // closing a training not started yet leaves without a summary
        player.onBackPressed()
        AppHost.await(what = "the player closed") { player.isFinishing }
        assertTrue(AppHost.dialogTexts().isEmpty())
    }

    @Test
    fun closingAStartedTrainingShowsTheSummaryWithTheWeekAndACompletedStageItsDialog() {
        val user = server.addUser("album5@example.com", "secret") { name = "Jan"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoVideo(831, "Hello", 60, tags = listOf("INTRO", "VIDEO_ORDER_1", "ENABLED_TRUE"))
        server.addVimeoVideo(832, "Squats", 900, tags = listOf("VIDEO_ORDER_2"))
        server.addVimeoAlbum(7205, "AcmeFit Legs", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_24", "ENABLED_TRUE"))
        server.addToVimeoAlbum(7205, 831, 832)
        server.addVideoStatus(user, 831, albumId = 24, order = 1, isWatched = true, isIntro = true)
        // the squats were started (locked, not watched yet); a training was done today
        server.addVideoStatus(user, 832, albumId = 24, order = 2, isLocked = true)
        server.addVideoStatus(user, 833, albumId = 25, order = 1, isWatched = true, isLocked = true,
            watchedAt = java.time.Instant.now().toString())
        server.setTrainingPlan(user, days = (1..7).toList(), hour = 18, minute = 0)
        // The first stage is marked completed with stage "2" next; this is what triggers the stage
        // dialog once the summary is closed.
        server.setTrainingStage(user, "1", isCompleted = true, next = "2")
        val (main, player) = openTodaysTraining("album5@example.com", "AcmeFit Legs", "Squats")
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.today_training)!!).contains("Started"))

        // Back is pressed only after the player has looked up video 832's status, so the player
        // knows the training is started.
        AppHost.await(what = "the video status") { server.requests("GET", "videostatus/").any { it.path.endsWith("?video_id=832") } }
        player.onBackPressed()
        AppHost.await(what = "the close question") { AppHost.dialogTexts().contains("Do you want to stop this training?") }
        AppHost.click(player, "Close")
        AppHost.await(what = "the player closed") { player.isFinishing }

        AppHost.await(what = "the training summary") { AppHost.dialogTexts().contains("Squats") }
        val summary = AppHost.dialogTexts()
        // The summary's second text holds the completion line. The whole list is passed as the
        // message so that a failure shows what was on screen.
        assertTrue(summary.toString(), summary[1].startsWith("Training not completed"))
        assertTrue(server.requests("GET", "training/my_week/").isNotEmpty())
        val week = ShadowDialog.getLatestDialog()!!.findViewById<RecyclerView>(R.id.training_summary_calendar)!!
        // The week calendar in the summary dialog fills in with seven days once training/my_week/
        // has answered.
        AppHost.await(what = "the week") { week.adapter?.itemCount == 7 }

        // The summary is shown over the main screen, so it is closed there; closing it brings up
        // the stage dialog.
        AppHost.click(main, "Close")
        AppHost.await(what = "the completed stage") { AppHost.dialogTexts().contains("Stage 1 completed!") }
        assertTrue(server.requests("GET", "training/current_stage/").isNotEmpty())
        assertTrue(AppHost.dialogTexts().contains("Next: stage 2."))
        AppHost.click(main, "Great")
        AppHost.await(what = "the dialog closed") { AppHost.dialogTexts().isEmpty() }
    }

    // ExoPlayer plays the stand-in's text-only file (no decoders here) on its own clock, which is Robolectric's:
    // the main looper is moved on until the player's position shows [label]
    private fun playUntil(player: Activity, label: String, ended: Boolean = false) {
        // A wall-clock limit of 60 s, so a player that stalls fails the test instead of looping
        // forever.
        val end = System.currentTimeMillis() + 60_000
        val exoPlayer = player.findViewById<PlayerView>(R.id.playerView)!!.player!!
        // The labels are fixed-width "mm:ss", so comparing them as strings orders them by time
        // ("00:05" < "00:14"). Because && binds tighter than ||, with ended set the loop also runs
        // on after the label until ExoPlayer reports STATE_ENDED.
        while (AppHost.texts(player).first() < label || ended && exoPlayer.playbackState != Player.STATE_ENDED) {
            if (System.currentTimeMillis() > end) throw AssertionError("the player stopped before $label")
            // Each pass moves Robolectric's clock on by 250 ms. The short real sleep gives the
            // player's own threads time to catch up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /**
     * Ids are derived from album: the intro is album × 10 and the training album × 10 + 1, so 7206
     * gives 72060 and 72061. The intro is seeded as already watched and albumId equals order, so
     * the 20-second training is today's and is the album's last video.
     */
    private fun addPlayableAlbum(user: StandInServer.User, album: Long, order: Int, title: String) {
        server.addVimeoVideo(album * 10, "Hello", 60, tags = listOf("INTRO", "VIDEO_ORDER_0", "ENABLED_TRUE"))
        server.addVimeoVideo(album * 10 + 1, title, 20, tags = listOf("VIDEO_ORDER_1"), file = TextOnlyMp4.of(20))
        server.addVimeoAlbum(album, "AcmeFit $title", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_$order", "ENABLED_TRUE", "VIDEO_COUNT_2"))
        server.addToVimeoAlbum(album, album * 10, album * 10 + 1)
        server.addVideoStatus(user, album * 10, albumId = order, order = 0, isWatched = true, isIntro = true)
        server.setTrainingPlan(user, days = (1..7).toList(), hour = 18, minute = 0)
    }

    @Test
    fun playingTheAlbumsLastTrainingLocksItPast15PercentMarksItWatchedPast80AndBackOnTheMainScreenOpensTheNewFeed() {
        val user = server.addUser("album6@example.com", "secret") { name = "Iga"; isSubscriber = true; isProfileComplete = true }
        addPlayableAlbum(user, 7206, 26, "Lunges")
        val (main, player) = openTodaysTraining("album6@example.com", "AcmeFit Lunges", "Lunges")
        // The main screen is paused and stopped, as it would be behind the player; it is restarted
        // later to show what it does on return.
        val home = AppHost.controller(main).pause().stop()
        val locks = server.requests("PATCH", "set_as_locked/").size
        val watched = server.requests("PATCH", "set_as_watched/").size

        // 20 s long: locked once past 3 s, watched once past 16 s
        playUntil(player, "00:01")
        // At 00:01 the player is still below 15% of 20 s (3 s), so no lock request has been added.
        assertEquals(locks, server.requests("PATCH", "set_as_locked/").size)
        playUntil(player, "00:05")
        // Past 3 s exactly one lock request must have been added.
        AppHost.await(what = "the lock") { server.requests("PATCH", "set_as_locked/").size == locks + 1 }
        playUntil(player, "00:14")
        assertEquals(watched, server.requests("PATCH", "set_as_watched/").size)
        playUntil(player, "00:18")
        // Past 80% of 20 s (16 s) exactly one watched request must have been added.
        AppHost.await(what = "watched") { server.requests("PATCH", "set_as_watched/").size == watched + 1 }
        playUntil(player, "00:20", ended = true)

        // the album's last video ended: closing shows the completed training, and the main screen asks for new measurements
        player.onBackPressed()
        AppHost.await(what = "the player closed") { player.isFinishing }
        // The summary and the move to the feed are expected only once the main screen is back in
        // front.
        home.restart().resume()
        AppHost.await(what = "the training summary") { AppHost.dialogTexts().contains("Lunges") }
        assertTrue(AppHost.dialogTexts()[1].startsWith("Training completed"))
        AppHost.await(what = "the new feed") { AppHost.destination(main) == "feedViewPager" }
    }

    @Test
    fun aWatchedStatusTheServerRefusesOffersTheErrorReportEmail() {
        val user = server.addUser("album7@example.com", "secret") { name = "Ola"; isSubscriber = true; isProfileComplete = true }
        addPlayableAlbum(user, 7207, 27, "Burpees")
        val (_, player) = openTodaysTraining("album7@example.com", "AcmeFit Burpees", "Burpees")
        playUntil(player, "00:05")
        AppHost.await(what = "the lock") { server.videoStatuses(user).any { it["is_locked"] == true && it["is_intro"] == false } }
        server.removeVideoStatuses(user)

        playUntil(player, "00:18")
        AppHost.await(what = "the error") { AppHost.dialogTexts().contains("Progress not saved") }
        AppHost.click(player, "Report")
        AppHost.await(what = "the e-mail") { shadowOf(player).peekNextStartedActivity() != null }
        val email = shadowOf(player).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // The report mail's text carries the server's error message, "Not found." here.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Not found."))
    }
}
