/*
 * Runs a multi-step screen for entering body circumference measurements and a user name, with each
 * step's behavior picked by the value of mode. On first bind it builds feedBuilder from myfeed, if
 * one is set, and shows it. A rebind shows the same builder again. The continue actions either
 * store a new feed (and the profile) or update an existing one, then open the photo editor step or
 * finish, each outcome mapped by mode. Failures hide progress and show the message parsed from an
 * HTTP error body, so mode and myfeed must be set before the first bind.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BasePresenter
import com.dorrorel.core.form.FeedCompletableRestorer
import com.dorrorel.core.form.FeedRestorer
import com.dorrorel.f.f.restore2.CreateProfileUseCase
import com.dorrorel.mapper.parseError
import com.dorrorel.model.EntryMode
import com.dorrorel.model.FacebookUser
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import retrofit2.HttpException
import timber.log.Timber

class FeedEditPresenter(private val storeFeedUseCase: FeedRestorer,
                        private val updateFeedUseCase: FeedCompletableRestorer,
                        private val storeUserProfileUseCase: CreateProfileUseCase) : BasePresenter<HomeView>() {

    /**
     * Assigned in onFirstBind and again after a successful store; calling onRebind or
     * canProceedFrom before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var feedBuilder: FeedBuilder
    var mode: EntryMode = EntryMode.FIRST
    /**
     * Only the name is filled in here, through setUserName; it is sent to the server only when
     * non-empty.
     */
    private var userProfile = FacebookUser()

    /**
     * Read only once, when the builder is first created, so later assignments do not reach
     * feedBuilder.
     */
    var myfeed: Feed? = null

    override fun onRebind() {
        super.onRebind()
        executeViewChange {
            it.showCourseFeed(mode, feedBuilder)
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        initFeedBuilder()
        executeViewChange {
            it.showCourseFeed(mode, feedBuilder)
        }
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { it.onAttach() }
    }

    private fun initFeedBuilder() {
        feedBuilder = if (myfeed != null) FeedBuilder().fromFeed(myfeed!!) else FeedBuilder()
    }

    // Circumference pages only let the user move on once the value is above 20
    fun canProceedFrom(currentItem: Int): Boolean {
        val currentFeed = feedBuilder.toFeed()
        // The same three checks sit at different page indexes per mode: in FIRST the belly page is
        // item 2, but in EDIT and NEW it is item 0. A value of exactly 20 blocks the step, while
        // 20.5 passes; ONLY_NAME and unlisted pages always pass.
        return when (mode) {
            EntryMode.FIRST -> when (currentItem) {
                2 -> currentFeed.bellyCircumference > 20
                3 -> currentFeed.hipCircumference > 20
                4 -> currentFeed.thighCircumference > 20
                else -> true
            }
            EntryMode.EDIT,
            EntryMode.NEW -> when (currentItem) {
                0 -> currentFeed.bellyCircumference > 20
                1 -> currentFeed.hipCircumference > 20
                2 -> currentFeed.thighCircumference > 20
                else -> true
            }
            else -> true
        }
    }

    fun setUserName(name: String) {
        userProfile.name = name
    }

    fun onRefreshRequested() {
        executeViewChange { it.showEmpty() }
    }

    fun onSaveClicked() {
        // ONLY_NAME saves just the profile; every other mode only hides the empty view here.
        if (mode == EntryMode.ONLY_NAME) {
            storeUserProfile()
        } else {
            executeViewChange { it.hideEmpty() }
        }
    }

    fun onDoneClicked() {
        executeViewChange { it.hideDialog() }
    }

    fun onContinueWithPhotos() {
        when (mode) {
            EntryMode.NEW,
            EntryMode.FIRST -> {
                // The profile and feed requests start one after the other without waiting, so
                // neither result depends on the other; outside ONLY_NAME a profile failure is only
                // logged.
                storeUserProfile()
                storeFeed(true)
            }
            // EDIT sends the current builder contents as an update and never stores the profile.
            EntryMode.EDIT -> updateFeed(feedBuilder.toFeed(), true)
            else -> {
            }
        }
    }

    fun onContinueWithoutPhotos() {
        when (mode) {
            EntryMode.NEW,
            EntryMode.FIRST -> {
                storeUserProfile()
                storeFeed(false)
            }
            EntryMode.EDIT -> updateFeed(feedBuilder.toFeed(), false)
            else -> {
            }
        }
    }

    private fun storeFeed(shouldAddPhotos: Boolean) {
        executeViewChange { it.showProgress() }
        // Each path that calls showProgress before a request calls hideProgress when the request succeeds
        // or fails.
        storeFeedUseCase.restoreFeed(feedBuilder.toFeed())
                .subscribe(io.reactivex.functions.Consumer<Feed> {
                    handleFeedStored(it, shouldAddPhotos)
                }, ::feedStoreFailed)
    }

    private fun updateFeed(updateFeed: Feed, shouldAddPhotos: Boolean) {
        executeViewChange { it.showProgress() }
        updateFeedUseCase.restoreFeed(updateFeed)
                .subscribe(io.reactivex.functions.Action {
                    handleFeedUpdated(shouldAddPhotos)
                }, ::feedUpdateError)
    }

    private fun storeUserProfile() {
        // A null or empty name sends no request, so neither profile callback runs.
        userProfile.name?.takeIf { it.isNotEmpty() }?.let {
            storeUserProfileUseCase.createProfile(it)
                    .subscribe(::userProfileStoredSuccessfully, ::userProfileStoreFailed)
        }
    }

    private fun feedStoreFailed(throwable: Throwable) {
        Timber.d("Feed store failed")
        Timber.w(throwable)
        // Errors that are not HttpException leave apiError null, so the dialog gets a null
        // message.
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.hideProgress() }
        // Dismissing the dialog still runs finishFeedStep, so the flow moves on per mode even
        // after a failed store.
        executeViewChange { it.showDialog(apiError?.message) { finishFeedStep() } }
    }

    private fun handleFeedStored(feed: Feed, goToPhotos: Boolean) {
        executeViewChange { it.hideProgress() }
        Timber.d("Feed stored")
        // Rebuilds from the feed the server returned, so the editor step, a rebind and EDIT's
        // showItem use the stored values rather than the local draft.
        feedBuilder = FeedBuilder().fromFeed(feed)
        if (goToPhotos) {
            openEditorStep()
        } else {
            finishFeedStep()
        }
    }

    private fun feedUpdateError(throwable: Throwable) {
        Timber.d("Feed update failed")
        throwable.printStackTrace()
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.hideProgress() }
        // Unlike a failed store, a failed update only shows a message and keeps the user on the
        // current screen.
        executeViewChange { it.showMessage(apiError?.message) }
    }

    private fun handleFeedUpdated(goToPhotos: Boolean) {
        executeViewChange { it.hideProgress() }
        Timber.i("Feed updated")
        if (goToPhotos) {
            openEditorStep()
        } else {
            finishFeedStep()
        }
    }

    private fun userProfileStoredSuccessfully() {
        Timber.i("User profile stored")
        // Profile callbacks act only in ONLY_NAME; in the other modes the feed callbacks drive
        // navigation.
        if (mode == EntryMode.ONLY_NAME) {
            executeViewChange { it.showLoading() }
        }
    }

    private fun userProfileStoreFailed(throwable: Throwable) {
        Timber.i("User profile store error")
        throwable.printStackTrace()
        if (mode == EntryMode.ONLY_NAME) {
            val apiError = (throwable as? HttpException)?.response()?.parseError()
            executeViewChange { it.showMessage(apiError?.message) }
        }
    }

    private fun openEditorStep() {
        // Passes the current mode on to the view's photo editor step; ONLY_NAME has no feed, so it
        // does nothing.
        when (mode) {
            EntryMode.FIRST -> executeViewChange { it.bindFeed(feedBuilder, EntryMode.FIRST) }
            EntryMode.NEW -> executeViewChange { it.bindFeed(feedBuilder, EntryMode.NEW) }
            EntryMode.EDIT -> executeViewChange { it.bindFeed(feedBuilder, EntryMode.EDIT) }
            EntryMode.ONLY_NAME -> {
            } // ignore
        }
    }

    private fun finishFeedStep() {
        // FIRST shows loading, NEW returns through onAttach, and EDIT shows the saved feed built
        // from the current builder.
        when (mode) {
            EntryMode.FIRST -> executeViewChange { it.showLoading() }
            EntryMode.NEW -> executeViewChange { it.onAttach() }
            EntryMode.EDIT -> executeViewChange { it.showItem(feedBuilder.toFeed()) }
            EntryMode.ONLY_NAME -> {
            } // ignore
        }
    }
}
