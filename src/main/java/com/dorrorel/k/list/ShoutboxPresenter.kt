/*
 * Drives a shoutbox chat screen by starting use-case subscriptions and pushing each result or
 * failure to the bound ListView through executeViewChange. Every subscription is added to
 * disposables. On first bind, the chat-username and message-list requests start together. A
 * successful message load then triggers the profile request, which sets currentUserId and the
 * view's refreshing flag. The two fields, currentUserId and username, are filled only by those
 * callbacks and are later sent along with each outgoing message.
 */
package com.dorrorel.k.list

import com.dorrorel.model.ChatItem
import com.dorrorel.model.ChatUsername
import com.dorrorel.model.MyProfile
import com.dorrorel.mapper.parseError
import com.dorrorel.shoutbox.restore.DeleteUserMessagesUseCase
import com.dorrorel.shoutbox.restore.FetchLatestMessagesUseCase
import com.dorrorel.shoutbox.restore.FetchMessagesUseCase
import com.dorrorel.shoutbox.restore.RestoreKeysUseCase
import com.dorrorel.shoutbox.restore.SendChatItemUseCase
import com.dorrorel.shoutbox.restore.SendMessageUseCase
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class ShoutboxPresenter constructor(
    private val getShoutboxUseCase: FetchMessagesUseCase,
    private val getMoreShoutboxUseCase: FetchLatestMessagesUseCase,
    private val addShoutboxUseCase: SendMessageUseCase,
    private val reportMessageUseCase: SendChatItemUseCase,
    private val getChatUsernameUseCase: RestoreKeysUseCase,
    private val updateChatUsernameUseCase: DeleteUserMessagesUseCase,
    private val getUserProfileUseCase: RestoreKeysAndProfileUseCase
) : BasePresenter<ListView>() {

    /**
     * Stays -1 until fetchUserProfileSuccess stores the profile id. Both sendMessage and
     * onUserStatusChanged read it, so before the profile loads only a userId of -1 matches here
     * and outgoing messages carry -1.
     */
    private var currentUserId: Long = -1
    /**
     * Set only when setupChatUsername succeeds; fetchUsernameSuccess does not write it, so
     * messages sent before a setup pass an empty name.
     */
    private var username: String = ""

    /**
     * Ids other than the stored profile id are ignored; a match only turns refreshing off.
     */
    fun onUserStatusChanged(userId: Long) {
        if (currentUserId == userId) {
            executeViewChange {
                it.setRefreshing(false)
            }
        }
    }

    /**
     * Results are appended with addItems, while the initial load in fetchShoutbox replaces the
     * list with showItems.
     */
    fun fetchMoreMessages() {
        getMoreShoutboxUseCase.fetchLatestMessages()
            .subscribe(
                this::fetchMoreMessagesSuccess,
                this::fetchMoreMessagesError
            )
            .disposeOn(disposables)
    }

    private fun fetchMoreMessagesError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch more messages")
        executeViewChange {
            it.showPosition(1)
        }
    }

    private fun fetchMoreMessagesSuccess(messages: List<ChatItem>) {
        executeViewChange {
            it.addItems(messages)
        }
    }

    fun reportMessage(chatItem: ChatItem) {
        reportMessageUseCase.sendChatItem(chatItem)
            .subscribe(
                this::reportMessageSuccess,
                this::reportMessageError
            )
            .disposeOn(disposables)
    }

    private fun reportMessageError(throwable: Throwable) {
        Timber.e(throwable, "Failed to report message")
        executeViewChange {
            // A message is parsed only from an HttpException response. Any other throwable, or a
            // body parseError cannot read, passes null to showConfirm with an empty callback.
            it.showConfirm((throwable as? HttpException)?.response()?.parseError()?.message) {}
        }
    }

    private fun reportMessageSuccess() {
        Timber.d("Message reported successfully")
        executeViewChange {
            it.showPosition(3)
        }
    }

    /**
     * Null or "" returns before any request or view change.
     */
    fun sendMessage(message: String?) {
        if (message.isNullOrEmpty()) return

        addShoutboxUseCase
            .sendMessage(message, username, currentUserId)
            .subscribe(
                this::sendMessageSuccess,
                this::sendMessageError
            )
            .disposeOn(disposables)

        // Runs right after subscribing, without waiting for the send to finish; showLoading or
        // showPosition(2) follows once the result arrives.
        executeViewChange {
            it.hideLoading()
            it.hideEmpty()
        }
    }

    private fun sendMessageError(throwable: Throwable) {
        Timber.e(throwable, "Failed to send message")
        executeViewChange {
            it.showPosition(2)
        }
    }

    private fun sendMessageSuccess() {
        Timber.d("Send message succeed")
        executeViewChange {
            it.showLoading()
        }
    }

    /**
     * A null or empty name returns at once and leaves the stored username unchanged.
     */
    fun setupChatUsername(username: String?) {
        if (username.isNullOrEmpty()) return

        updateChatUsernameUseCase
            .deleteUserMessages(username)
            .subscribe(
                { onSetupUsernameSuccess(username) },
                this::setupUsernameError
            )
            .disposeOn(disposables)
    }

    private fun setupUsernameError(throwable: Throwable) {
        Timber.e(throwable, "Failed to setup chat username")
        executeViewChange {
            it.showConfirm((throwable as? HttpException)?.response()?.parseError()?.message) {}
        }
    }

    private fun onSetupUsernameSuccess(username: String) {
        Timber.d("Chat user name setup successfully")
        // Kept so that later sendMessage calls pass this name.
        this.username = username
        executeViewChange {
            it.showSubtitle(username)
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()

        // Both requests start without waiting on each other, so their callbacks may reach the view
        // in either order.
        fetchChatUsername()
        fetchShoutbox()
    }

    fun resetMessageInput() {
        executeViewChange {
            it.closeScreen()
        }
    }

    private fun fetchShoutbox() {
        getShoutboxUseCase.fetchMessages()
            .subscribe(
                this::fetchShoutboxSuccess,
                this::fetchShoutboxError
            )
            .disposeOn(disposables)
    }

    private fun fetchShoutboxError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch shoutbox")
        executeViewChange {
            it.showPosition(1)
        }
    }

    /**
     * The profile request is chained here, so if the message fetch fails, currentUserId stays -1.
     */
    private fun fetchShoutboxSuccess(messages: List<ChatItem>) {
        Timber.d("Fetch shoutbox succeed $messages")
        executeViewChange {
            it.showItems(messages)
        }
        fetchUserProfile()
    }

    private fun fetchUserProfile() {
        getUserProfileUseCase.restoreKeysAndProfile()
            .subscribe(
                this::fetchUserProfileSuccess,
                this::fetchUserProfileError
            )
            .disposeOn(disposables)
    }

    private fun fetchUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")
        executeViewChange {
            // showEmpty is passed as the confirm callback rather than called directly, so the
            // empty state depends on how the view invokes it.
            it.showConfirm((throwable as? HttpException)?.response()?.parseError()?.message) {
                it.showEmpty()
            }
        }
    }

    private fun fetchUserProfileSuccess(userProfile: MyProfile) {
        Timber.d("User profile fetched successfully")
        executeViewChange {
            // Refreshing is on for a user not banned on chat and off for a banned one; for
            // example, isBannedOnChat = true gives setRefreshing(false).
            it.setRefreshing(!userProfile.isBannedOnChat)
        }
        // Assigned after the view change is queued, and from then on used by sendMessage and
        // onUserStatusChanged.
        currentUserId = userProfile.id
    }

    private fun fetchChatUsername() {
        getChatUsernameUseCase.restoreKeys()
            .subscribe(
                this::fetchUsernameSuccess,
                this::fetchUsernameError
            )
            .disposeOn(disposables)
    }

    private fun fetchUsernameError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch chat username")
        executeViewChange {
            it.showConfirm((throwable as? HttpException)?.response()?.parseError()?.message) {}
        }
    }

    private fun fetchUsernameSuccess(chatUsername: ChatUsername) {
        Timber.d("Fetched chat username ${chatUsername.username}")
        executeViewChange {
            // The fetched name goes to the view through showError and is not copied into the
            // username field.
            it.showError(chatUsername.username)
        }
    }

}
