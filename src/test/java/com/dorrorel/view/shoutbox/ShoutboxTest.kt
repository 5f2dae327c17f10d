/*
 * Drives the chat screen end to end under Robolectric. Each test seeds chat documents through
 * Firestore, registers a subscriber on AppHost's server and reaches the chat through openChat,
 * then polls views and the requests the server recorded. emptyChat runs before each test, so the
 * chat holds only its placeholder document plus whatever that test posts. The posted counter
 * orders posts that share a second. openChat stores the count of profile reads that awaitProfile
 * later compares against, so awaitProfile only makes sense after openChat. Rows are read through
 * messages, which binds adapter items directly, and show, which forces a layout so real row views
 * exist.
 */
package com.dorrorel.view.shoutbox

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The shoutbox chat, from the launcher: a subscriber logs in and taps the chat button on the dashboard.
// Its messages live in the Firestore stand-in, which the test fills as other chat users would.
@RunWith(RobolectricTestRunner::class)
class ShoutboxTest : AppTest() {
    private val server = AppHost.server
    /**
     * A getter, so every use asks FirebaseFirestore.getInstance() for the collection again rather
     * than keeping one reference.
     */
    private val chat get() = FirebaseFirestore.getInstance().collection("0e23f94f1435d2e63d39865c407d847f")

    @Before fun emptyChat() {
        // Expected to leave the chat empty: with the placeholder set next, a test that posts one
        // message sees two documents, as the sent-message test checks.
        FirebaseFirestore.getInstance().clearPersistenceForTest()
        // the chat's first document, which the app skips (not a message)
        chat.document("kXJCkiGUeq4jJdTCHyrj").set(mapOf("timestamp" to Timestamp(0, 0)))
    }

    /**
     * Used as the nanoseconds of each post's timestamp, so posts within the same second still sort
     * in posting order; JUnit builds a new instance per test, so it starts at 0 in each.
     */
    private var posted = 0
    /**
     * Count of profile requests seen just before the chat opens; set in openChat, read in
     * awaitProfile.
     */
    private var profilesBeforeChat = 0

    /** A message by another chat user, [minutesAgo] before now (of two at one time, the later posted is newer). */
    private fun post(author: String, authorId: Long, message: String, minutesAgo: Long, bannedUserId: Long? = null) {
        // The seconds go back minutesAgo * 60 from now, e.g. minutesAgo = 10 gives a time 600
        // seconds earlier; banned_user_id is added only when bannedUserId is given, so ordinary
        // messages carry four fields.
        chat.add(mapOf("author_name" to author, "author_id" to authorId, "message" to message,
            "timestamp" to Timestamp(System.currentTimeMillis() / 1000 - minutesAgo * 60, posted++)) +
            (if (bannedUserId != null) mapOf("banned_user_id" to bannedUserId) else emptyMap()))
    }

    private fun openChat(email: String, configure: StandInServer.User.() -> Unit = {}): Activity {
        // configure runs after the defaults, so a test can override them or give the user a chat
        // name; with isProfileComplete set the login lands on the dashboard, after the web popup
        // handled next.
        server.addUser(email, "secret1") { name = "Ala"; isSubscriber = true; isProfileComplete = true; configure() }
        val activity = AppHost.logIn(email, "secret1")
        AppHost.await(what = "the web popup") { AppHost.dialogTexts().contains("Visit our website") }
        AppHost.click(activity, "Close")
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        // Taken after login and before the chat opens, so a later read counted by awaitProfile can
        // only come once the chat screen is open.
        profilesBeforeChat = server.requests("GET", "auth/users/me/").size
        activity.findViewById<View>(R.id.shoutbox_button)!!.performClick()
        AppHost.await(what = "the chat") { AppHost.destination(activity) == "shoutboxFragment" }
        return activity
    }

    // the chat reads the profile (the user's id and ban) once the messages are in
    private fun awaitProfile() {
        // Waits for at least one more GET of auth/users/me/ than openChat counted.
        AppHost.await(what = "the profile read") { server.requests("GET", "auth/users/me/").size > profilesBeforeChat }
        // and its answer taken in, a moment later
        val answered = System.currentTimeMillis() + 500
        AppHost.await { System.currentTimeMillis() > answered }
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.messagesRecyclerView)!!

    // lays the list out as the screen would, with the row at [position] in view
    private fun show(activity: Activity, position: Int): View? {
        val list = list(activity)
        list.scrollToPosition(position)
        // Measured at its current size with EXACTLY specs and laid out in place, so the layout
        // manager builds rows around the scrolled-to position; findViewByPosition gives null for a
        // row it did not lay out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.layoutManager?.findViewByPosition(position)
    }

    // the messages from the bottom of the list (the newest) up, each as its row shows it (read without scrolling,
    // which would page in older ones)
    private fun messages(activity: Activity): List<String> {
        // The cast lets the test call createViewHolder and bindViewHolder with a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val adapter = list(activity).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a new holder of view type 0, bound on its own, so every adapter item
        // is read whether or not a row for it is on screen; position 0 is the newest message.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list(activity), 0).also { adapter.bindViewHolder(it, position) }
                .itemView.findViewById<TextView>(R.id.chat_message)!!.text.toString()
        }
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)!!

    /**
     * isShown is true only when the view and every ancestor are visible, so hiding any container
     * above it counts as hidden.
     */
    private fun joinShown(activity: Activity) = activity.findViewById<View>(R.id.join_chat_container)!!.isShown

    @Test
    fun theChatShowsTheChatNameAndTheMessagesNewestLastAndNewOnesAsTheyCome() {
        // Ten and five minutes ago, so Iza's message is newer and comes first in adapter order, as
        // the assertion below expects.
        post("Ola", 900, "Hello all", minutesAgo = 10)
        post("Iza", 901, "Hi Ola", minutesAgo = 5)
        // The user already has a chat name, which the screen is expected to put into the username
        // field.
        val activity = openChat("chat-open@example.com") { server.setChatName(this, "Ala77") }

        AppHost.await(what = "the chat name and the messages") {
            field(activity, R.id.shoutbox_username).text.toString() == "Ala77" && messages(activity).size == 2
        }
        assertEquals(listOf("Hi Ola", "Hello all"), messages(activity))
        // the newest at the bottom
        assertTrue(show(activity, 0)!!.top > show(activity, 1)!!.top)
        // Of the row's visible texts, index 0 is the author and index 2 the message.
        assertEquals(listOf("Iza", "Hi Ola"), AppHost.visibleTexts(show(activity, 0)!!).let { listOf(it[0], it[2]) })
        assertTrue(server.requests("GET", "auth/users/get_chat_username/").last().authorization!!.startsWith("Bearer "))

        // Posted while the chat is open with the current time, so it must appear without reopening
        // the chat and take position 0.
        post("Ewa", 902, "Good morning", minutesAgo = 0)
        AppHost.await(what = "the new message") { messages(activity).firstOrNull() == "Good morning" }
        assertEquals(3, messages(activity).size)

        // the bar's back button closes the chat
        activity.findViewById<View>(R.id.fitbarBackButton)!!.performClick()
        AppHost.await(what = "the dashboard again") { AppHost.destination(activity) == "dashboardFragment" }
    }

    @Test
    fun joiningSetsTheChatNameOnTheServerAndHidesTheJoinFieldAnEmptyOrTakenNameDoesNot() {
        // Another user holds the name Taken on the server, so the join below with that name is
        // refused.
        server.setChatName(server.addUser("chat-other@example.com", "secret1"), "Taken")
        val activity = openChat("chat-join@example.com")
        AppHost.await(what = "the chat name asked") { server.requests("GET", "auth/users/get_chat_username/").isNotEmpty() }
        // A condition that holds at once: the checks that follow run after whatever a single await
        // call lets the app process.
        AppHost.await { true }
        // This user has no chat name yet, so the field stays empty.
        assertEquals("", field(activity, R.id.shoutbox_username).text.toString())

        // an empty name is not sent
        AppHost.click(activity, "Join the chat")
        AppHost.await { true }
        assertTrue(server.requests("PATCH", "auth/users/set_chat_username/").isEmpty())
        assertTrue(joinShown(activity))

        // a name someone else has: the server's message, and the join field stays
        AppHost.type(activity, "shoutbox_username", "Taken")
        AppHost.click(activity, "Join the chat")
        AppHost.await(what = "the server's refusal") { AppHost.texts(activity).contains("This chat name is already taken.") }
        assertTrue(joinShown(activity))

        AppHost.type(activity, "shoutbox_username", "Newbie")
        AppHost.click(activity, "Join the chat")
        AppHost.await(what = "the join field hidden") { !joinShown(activity) }
        // The PATCH carries the typed name in chat_username, and the server now stores it for this
        // user.
        assertEquals("Newbie", server.requests("PATCH", "auth/users/set_chat_username/").last().fields["chat_username"])
        assertEquals("Newbie", server.chatName(server.user("chat-join@example.com")!!))
    }

    @Test
    fun aSentMessageIsStoredWithItsAuthorAndTheServerTimeAndAppears() {
        post("Ola", 900, "Anyone here?", minutesAgo = 3)
        val activity = openChat("chat-send@example.com") { server.setChatName(this, "Sender") }
        val user = server.user("chat-send@example.com")!!
        // Waits for the profile, with the user's id, before joining and sending.
        awaitProfile()
        AppHost.await(what = "the chat name") { field(activity, R.id.shoutbox_username).text.toString() == "Sender" }
        AppHost.click(activity, "Join the chat")
        AppHost.await(what = "joined") { !joinShown(activity) }

        // an empty message is not sent
        activity.findViewById<View>(R.id.imageButton_sendMessage)!!.performClick()
        AppHost.await { true }
        // Still only the placeholder document and Ola's message.
        assertEquals(2, chat.get().result.size())

        // Taken before sending: the stored timestamp must not be earlier, so it was set at or
        // after the send.
        val before = Timestamp.now()
        AppHost.type(activity, "messageField", "I am!")
        activity.findViewById<View>(R.id.imageButton_sendMessage)!!.performClick()
        AppHost.await(what = "the message shown") { messages(activity).firstOrNull() == "I am!" }
        assertEquals("", field(activity, R.id.messageField).text.toString())
        val stored = chat.get().result.documents.single { it.get("message") == "I am!" }
        assertEquals("Sender", stored.get("author_name"))
        // author_id is the server's id for this user.
        assertEquals(user.id, stored.get("author_id"))
        assertTrue((stored.get("timestamp") as Timestamp) >= before)
    }

    @Test
    fun scrollingNearTheTopLoadsTheNext25OlderMessages() {
        // Message i is posted 60 - i minutes ago, so Message 1 is the oldest (59 minutes) and
        // Message 55 the newest (5 minutes).
        for (i in 1..55) post("Ola", 900, "Message $i", minutesAgo = 60L - i)
        val activity = openChat("chat-older@example.com")

        // the newest 25, and the next 25 older ones: the list opens at its top and then scrolls down to the newest
        // (the scroll down comes a moment after the first layout)
        AppHost.await(what = "the newest 50") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); messages(activity).size == 50 }
        // Message 55 down to Message 6: fifty messages, newest first.
        assertEquals((55 downTo 6).map { "Message $it" }, messages(activity))
        // the user scrolls up to the oldest shown message
        AppHost.await(what = "the last 5") { show(activity, list(activity).adapter!!.itemCount - 1); messages(activity).size == 55 }
        assertEquals((55 downTo 1).map { "Message $it" }, messages(activity))
    }

    @Test
    fun reportingAMessageAsksFirstThenSendsItsAuthorAndText() {
        val author = server.addUser("chat-rude@example.com", "secret1")
        // The author exists on the server, so the report can go to that user's request_ban path.
        post("Rude", author.id, "You all stink", minutesAgo = 2)
        val activity = openChat("chat-report@example.com")
        AppHost.await(what = "the message") { messages(activity) == listOf("You all stink") }

        show(activity, 0)!!.performClick()
        AppHost.await(what = "the question") { AppHost.dialogTexts().contains("Report message?") }
        AppHost.click(activity, "Cancel")
        AppHost.await { true }
        // Cancel sends no report.
        assertTrue(server.requests("POST", "auth/users/${author.id}/request_ban/").isEmpty())

        show(activity, 0)!!.performClick()
        AppHost.await(what = "the question") { AppHost.dialogTexts().contains("Report message?") }
        AppHost.click(activity, "Report")
        AppHost.await(what = "the thanks") { AppHost.texts(activity).contains("The message was reported.") }
        // Exactly one report, carrying the message text as reported_message.
        val request = server.requests("POST", "auth/users/${author.id}/request_ban/").single()
        assertEquals("You all stink", request.fields["reported_message"])
        assertTrue(request.authorization!!.startsWith("Bearer "))
    }

    @Test
    fun aReportTheServerRefusesShowsItsMessage() {
        // No user with id 999999 is added to the server, and the test expects the server's "No
        // such user." text after reporting.
        post("Gone", 999_999, "Bye", minutesAgo = 2)
        val activity = openChat("chat-report-gone@example.com")
        AppHost.await(what = "the message") { messages(activity) == listOf("Bye") }
        show(activity, 0)!!.performClick()
        AppHost.await(what = "the question") { AppHost.dialogTexts().contains("Report message?") }
        AppHost.click(activity, "Report")
        AppHost.await(what = "the server's message") { AppHost.texts(activity).contains("No such user.") }
    }

    @Test
    fun aUserBannedOnChatReadsButCannotWrite() {
        post("Ola", 900, "Hello all", minutesAgo = 10)
        // The ban is set before login, so the field is expected to end up disabled while the
        // messages still load.
        val activity = openChat("chat-banned@example.com") { isBannedOnChat = true }
        AppHost.await(what = "the messages and the closed field") {
            messages(activity) == listOf("Hello all") && !field(activity, R.id.messageField).isEnabled
        }
    }

    @Test
    fun aBanNoticeForTheUserClosesTheirMessageField() {
        val activity = openChat("chat-ban-notice@example.com")
        val user = server.user("chat-ban-notice@example.com")!!
        // Waits until the profile is in, so the field's enabled state reflects this user's
        // unbanned profile.
        awaitProfile()
        assertTrue(field(activity, R.id.messageField).isEnabled)

        // A notice with author id -1 and banned_user_id 12345; the field must stay enabled after
        // it.
        post("", -1, "Ala is banned", minutesAgo = 0, bannedUserId = 12345)
        AppHost.await(what = "a notice about someone else") { messages(activity) == listOf("Ala is banned") }
        assertTrue(field(activity, R.id.messageField).isEnabled)
        // the server bans the user and posts its notice: the open chat closes the field
        user.isBannedOnChat = true
        post("", -1, "You are banned", minutesAgo = 0, bannedUserId = user.id)
        AppHost.await(what = "the notice and the closed field") {
            // Lays the list out on each poll, as a screen would, before reading it.
            show(activity, 0)
            messages(activity).firstOrNull() == "You are banned" && !field(activity, R.id.messageField).isEnabled
        }
    }
}
