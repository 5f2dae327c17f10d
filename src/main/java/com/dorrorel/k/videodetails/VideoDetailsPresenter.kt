/*
 * Drives the video details screen: on first bind it loads details for a fixed video id and passes
 * the URL to the view. When playback ends or is skipped, it tells the view and then chains two Rx
 * calls. The first restores saved feeds to pick an entry mode, and the second restores the
 * profile, whose flags choose which screen the view shows. Each subscription is added to the
 * inherited disposables, and every view update goes through executeViewChange.
 */
package com.dorrorel.k.videodetails

import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.MyProfile
import com.dorrorel.model.VideoDetails
import com.dorrorel.f.f.albums.VideoDetailsUseCase
import com.dorrorel.core.form.FeedListSource
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class VideoDetailsPresenter(private val getVideoDetailsUseCase: VideoDetailsUseCase,
                            private val getUserProfileUseCase: RestoreKeysAndProfileUseCase,
                            private val restoreFeedsUseCase: FeedListSource) : BasePresenter<VideoDetailsView>() {

    private var videoEndCallback: (() -> Unit)? = null
    private var videoId: Long = 371489127L
    private var feedUrl: String = "http://transformations.example/metamorfoza"
    /**
     * Set by the feed restore step before fetchUserProfile runs, and read only when an unsynced
     * profile has a blank name.
     */
    private var entryState = EntryMode.FIRST

    private fun fetchVideoDetailsSuccess(videoDetails: VideoDetails) {
        Timber.d("Video details fetched successfully: $videoDetails")
        executeViewChange { view -> view.showVideoUrl(videoDetails.videoUrl) }
    }

    private fun restoreUserFeeds() {
        Timber.d("Trying to restore user feeds")
        // Both callbacks go on to fetchUserProfile, so a profile lookup follows whether or not the
        // feeds restore.
        restoreFeedsUseCase.restoreFeeds()
                .subscribe(
                        ConsumerAdapter(this::restoreUserFeedsSuccess),
                        ConsumerAdapter(this::restoreUserFeedsError)
                )
                .addTo(disposables)
    }

    private fun restoreUserFeedsError(e: Throwable) {
        Timber.e(e)
        // A failed restore is treated the same as having no feeds.
        entryState = EntryMode.FIRST
        fetchUserProfile()
    }

    private fun restoreUserFeedsSuccess(feeds: List<Feed>) {
        // Example: two restored feeds give ONLY_NAME, while an empty list gives FIRST.
        entryState = if (feeds.isNullOrEmpty()) {
            EntryMode.FIRST
        } else {
            EntryMode.ONLY_NAME
        }
        fetchUserProfile()
    }

    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user profile")
        getUserProfileUseCase.restoreKeysAndProfile()
                .subscribe(
                        ConsumerAdapter(this::fetchUserProfileSuccess),
                        ConsumerAdapter(this::fetchUserProfileError)
                )
                .addTo(disposables)
    }

    private fun fetchUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")
        executeViewChange { it.showProfileError() }
    }

    private fun fetchUserProfileSuccess(userProfile: MyProfile) {
        // Branches are checked in order and the first match wins, so non-subscribers always get
        // setup. A synced, incomplete profile with a blank name matches no branch, so the view
        // gets no call.
        when {
            !userProfile.isSubscriber -> executeViewChange { it.showProfileSetup() }
            !userProfile.isSynced && userProfile.name.isBlank() -> executeViewChange { it.showEntryState(entryState) }
            !userProfile.isSynced && userProfile.name.isNotBlank() -> executeViewChange { it.showProfile(userProfile) }
            userProfile.isSynced && userProfile.name.isNotBlank() && !userProfile.isProfileComplete -> executeViewChange { it.showNameOnly() }
            // Reached only for synced profiles, since the two branches above take every unsynced
            // one.
            userProfile.isProfileComplete -> executeViewChange { it.showBlocked() }
        }
    }

    private fun fetchVideoDetails() {
        Timber.d("Trying to fetch video details for videoId: $videoId")
        getVideoDetailsUseCase.getVideoDetails(videoId)
                .subscribe(
                        ConsumerAdapter(this::fetchVideoDetailsSuccess),
                        ConsumerAdapter(this::fetchVideoDetailsError)
                )
                .addTo(disposables)
    }

    /**
     * The failure is only logged, and no view change is made.
     */
    private fun fetchVideoDetailsError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch video details")
    }

    fun skip() {
        Timber.d("Skip selected")
        // Skipping takes the same path as a natural end, including the feed and profile restore.
        videoEnded()
    }

    fun videoEnded() {
        Timber.d("Video ended")
        executeViewChange { it.showVideoEnded() }
        videoEndCallback?.invoke()
        restoreUserFeeds()
    }

    override fun onFirstBind() {
        // Details load only on the first bind, and rebinds don't fetch them again.
        fetchVideoDetails()
    }

    override fun onRebind() {
        super.onRebind()
        executeViewChange { it.hideSpinner() }
    }

    override fun unbind() {
        executeViewChange { it.hideContent() }
        super.unbind()
    }

    fun back() {
        Timber.d("Back selected")
        executeViewChange { it.goBack() }
    }

    fun showOtherUsers() {
        Timber.d("Display other users transformations selected")
        // feedUrl keeps its initial value, because nothing in this class reassigns it.
        executeViewChange { it.showFeedUrl(feedUrl) }
    }

}
