/*
 * Shows the shoutbox screen: a reversed message list, a message field with a send button, and a
 * join form that passes a chat username to the presenter. User actions go to the presenter, which
 * drives the screen back through the ListView callbacks; those replace or extend the adapter's
 * list, toggle inputs and show snackbars. Two flags shared with the nested scroll listener gate
 * paging: nothing older is requested until the one-time initial scroll has run, and only one
 * request runs until addItems or a fetch error clears isLoadingMore.
 */
package com.dorrorel.view.shoutbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.list.ListView
import com.dorrorel.k.list.ShoutboxPresenter
import com.dorrorel.model.ChatItem
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show

class ShoutboxFragment : BaseMvpFragment<ShoutboxPresenter, ListView>(), BackPressHandler, FitBarListener, ListView, ShoutboxInteractions {

    /**
     * Passes the fragment as the rows' ShoutboxInteractions, so ban and report taps from a row
     * land in onUserBanned and onReportUser below.
     */
    private val adapter = MessageAdapter(this)
    /**
     * Set before a fetch for older messages and cleared by addItems or a fetch error, so the
     * scroll listener requests only one page at a time.
     */
    private var isLoadingMore = false
    /**
     * Stays false until the delayed scroll to the newest message has run; until then the scroll
     * listener requests nothing.
     */
    private var isInitialScrollDone = false

    override fun getPresenterClass() = ShoutboxPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            val secureStorage = context!!
                .applicationContext
                .let { (it as DependenciesProvider).getSecureStorage() }
            return secureStorage as T
        }
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        //empty
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shoutbox, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        requireView().findViewById<ImageButton>(ViewIds.imageButton_sendMessage).setOnClickListener {
            presenter.sendMessage(requireView().findViewById<EditText>(ViewIds.messageField).text?.toString())
        }
        requireView().findViewById<Button>(ViewIds.joinChatButton).setOnClickListener {
            presenter.setupChatUsername(requireView().findViewById<EditText>(ViewIds.shoutbox_username).text?.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.messagesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            // With reverseLayout, position 0 is drawn at the bottom, so the first item is the
            // newest message and items appended at the end appear above it as older history.
            reverseLayout = true
            stackFromEnd = true
        }
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(ShoutboxScrollListener(recyclerView, this))

        // Runs on every layout change; a scroll is scheduled only while the bottom edge did not
        // move down and the initial scroll has not completed, so once the delayed runnable sets
        // the flag no further scrolls are scheduled.
        recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom <= oldBottom && !isInitialScrollDone) {
                // One-time scroll to the newest message after a short delay
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(0)
                    isInitialScrollDone = true
                }, 800)
            }
        }
    }

    override fun showItems(messages: List<ChatItem>) {
        adapter.setMessages(messages)
    }

    override fun addItems(messages: List<ChatItem>) {
        adapter.appendMessages(messages)
        isLoadingMore = false
    }

    override fun showEmpty() {
        // An empty result leaves the screen rather than showing an empty state.
        closeScreen()
    }

    override fun closeScreen() {
        popBackstackOrFinishActivity(this)
    }

    override fun hideEmpty() {
        // The send button stops taking clicks here and takes them again after showLoading.
        requireView().findViewById<ImageButton>(ViewIds.imageButton_sendMessage).isClickable = false
    }

    override fun hideLoading() {
        requireView().findViewById<EditText>(ViewIds.messageField).setText(null)
    }

    override fun showLoading() {
        requireView().findViewById<ImageButton>(ViewIds.imageButton_sendMessage).isClickable = true
    }

    override fun showSubtitle(username: String) {
        // Hides the join form once a username is known; the username argument itself is not used.
        requireView().findViewById<ConstraintLayout>(ViewIds.join_chat_container).setGone()
    }

    override fun setRefreshing(isEnabled: Boolean) {
        requireView().findViewById<EditText>(ViewIds.messageField).isEnabled = isEnabled
    }

    override fun showPosition(errorMessage: Int) {
        // Maps status codes to string resources: 1 is a fetch error, 2 a send error, 3 a
        // successful report, and any other value is used directly as a string resource id.
        val messageRes = when (errorMessage) {
            1 -> {
                // A failed fetch ends the load, so scrolling up asks for the older messages again.
                isLoadingMore = false
                R.string.fetch_shoutbox_error
            }
            2 -> R.string.send_shoutbox_error
            3 -> R.string.report_user_success
            else -> errorMessage
        }
        SnackbarHelper.createStyledSnackbarRes(requireView().findViewById<ConstraintLayout>(ViewIds.shoutbox_container), messageRes, Snackbar.LENGTH_LONG).show()
    }

    override fun showError(chatUsername: String?) {
        requireView().findViewById<EditText>(ViewIds.shoutbox_username).setText(chatUsername)
    }

    override fun showConfirm(errorMessage: String?, onDismissAction: () -> Unit) {
        // A null message falls back to the generic unknown-error text.
        val message = errorMessage ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(requireView().findViewById<ConstraintLayout>(ViewIds.shoutbox_container), message, Snackbar.LENGTH_LONG).apply {
            addCallback(object : Snackbar.Callback() {
                // This runs for every dismissal event, whether the snackbar timed out or was
                // swiped or replaced.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    onDismissAction.invoke()
                }
            })
        }.show()
    }

    override fun bindFitBar(bar: FitBar) = with(bar) {
        prepare()
        addBoth()
        setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        displayTitle(getString(R.string.shoutbox_title))
        // The toolbar back button and the system back press both reset the message input through
        // the presenter.
        addBackButton { presenter.resetMessageInput() }
        show()
    }

    override fun handleBackPress() = presenter.resetMessageInput()

    override fun onUserBanned(bannedUserId: Long?) {
        // A null id is ignored and the presenter is not called.
        bannedUserId?.let { presenter.onUserStatusChanged(it) }
    }

    override fun onReportUser(chatItem: ChatItem) =
        createDoubleButtonAlert(R.string.report_user_title, R.string.report_user_message, R.string.report_user_positive, R.string.report_user_negative, {
            presenter.reportMessage(chatItem)
        }).showDialog()

    // Loads more messages once the end of the list comes close
    private class ShoutboxScrollListener(private val list: RecyclerView, private val fragment: ShoutboxFragment) : RecyclerView.OnScrollListener() {

        // Because of reverseLayout, the last visible position grows as the user scrolls up toward
        // older messages, and itemCount is the adapter's total. Example: with 30 items the
        // threshold is 25, so a fetch starts once position 25 or higher is visible.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = list.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if(!fragment.isInitialScrollDone || fragment.isLoadingMore) return
            if (lastVisibleItem >= visibleItemCount - 5) {
                // Set before the call so later scroll events in the same gesture do not start a
                // second fetch.
                fragment.isLoadingMore = true
                fragment.presenter.fetchMoreMessages()
            }
        }
    }
}
