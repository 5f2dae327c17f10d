/*
 * Runs a video player screen. On first bind it loads the video's details, sends the URL to the
 * view, and for albums with the isDorrorel flag also fetches or creates the server-side status
 * record. After that, progress callbacks move the video past two thresholds. Crossing them marks
 * it locked and then watched on the server and in local storage. Closing builds a TrainingSummary
 * for the view. Callers must assign album and video before the first bind, and the flags stop
 * repeated callbacks from starting overlapping remote or local updates.
 */
package com.dorrorel.k.session

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrorel.model.Album
import com.dorrorel.model.ErrorBody
import com.dorrorel.model.LocalVideoStatus
import com.dorrorel.model.TrainingSummary
import com.dorrorel.model.Video
import com.dorrorel.model.VideoDetails
import com.dorrorel.model.VideoStatus
import com.dorrorel.mapper.toLocalVideoStatus
import com.dorrorel.mapper.parseError
import com.dorrorel.f.f.albums.LocalVideoStatusRepository
import com.dorrorel.f.f.albums.SaveTrainingSummaryUseCase
import com.dorrorel.f.f.albums.VideoDetailsUseCase
import com.dorrorel.f.f.albums.VideoListUseCase
import com.dorrorel.f.f.albums.VideoStatusRepository
import com.dorrorel.sync.SyncSnapshotUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class VideoPlayerPresenter(
    private val getVideoDetailsUseCase: VideoDetailsUseCase,
    private val storeLocalVideoProgressUseCase: LocalVideoStatusRepository,
    private val setVideoProgressUseCase: VideoListUseCase,
    private val updateVideoProgressUseCase: VideoStatusRepository,
    private val reportErrorUseCase: SyncSnapshotUseCase,
    private val notifyTrainingFinishedUseCase: SaveTrainingSummaryUseCase
) : BasePresenter<ExtendedNavigationView>() {

    /**
     * album and video must be assigned by the caller before the first bind, or onFirstBind throws
     * IllegalArgumentException.
     */
    lateinit var album: Album
    lateinit var video: Video
    /**
     * Assigned only in fetchVideoDetailsSuccess, so onRebind and onProgressChanged check
     * isInitialized before reading it.
     */
    lateinit var videoDetails: VideoDetails
    /**
     * Last position passed to onProgressChanged, kept for every album; showVideoDetails sends it
     * to the view again on rebind when it is above zero.
     */
    var lastProgress: Long = 0L
        private set
    private var lastSeenMillis: Long = 0L
    private var videoEnded: Boolean = false
    /**
     * storeInProgress guards both local stores, and lockInProgress guards both remote updates
     * (lock and watched), so at most one of each kind is pending.
     */
    private var storeInProgress: Boolean = false
    private var lockInProgress: Boolean = false
    /**
     * Server status record, null until the fetch or create succeeds; its id is sent with remote
     * updates, or -1 while it is null.
     */
    private var videoStatus: VideoStatus? = null
    private lateinit var tempLockedStatus: LocalVideoStatus
    private lateinit var tempWatchedStatus: LocalVideoStatus
    /**
     * Set when the presenter is constructed; onCloseSelected measures watch time from here.
     */
    private var startTimeMillis: Long = System.currentTimeMillis()

    override fun onFirstBind() {
        super.onFirstBind()
        if (!::album.isInitialized) {
            throw IllegalArgumentException("Required parameter Album has not been initialized for this PlayerPresenter!")
        }
        if (!::video.isInitialized) {
            throw IllegalArgumentException("Required parameter Video has not been initialized for this PlayerPresenter!")
        }
        executeViewChange { it.setEnabledState(album.isDorrorel) }
        fetchVideoDetails()
    }

    override fun onRebind() {
        super.onRebind()
        executeViewChange {
            it.setEnabledState(album.isDorrorel)
        }
        // Cached details are reused on rebind instead of being fetched again.
        if (::videoDetails.isInitialized) {
            showVideoDetails()
        } else {
            fetchVideoDetails()
        }
    }

    fun updateAlbumState() {
        executeViewChange {
            it.setFlagEnabled(album.isDorrorel)
        }
    }

    fun prepareErrorBody(versionCode: Int, versionName: String, videoStatusId: Int, extraMessage: String) {
        // On success the snapshot goes to the view with the status id and message; a failure shows
        // a non-fatal note.
        reportErrorUseCase.fetchSnapshot(versionCode, versionName).subscribe({
            showErrorBody(it, videoStatusId, extraMessage)
        }, ::prepareErrorBodyError).disposeOn(disposables)
    }

    private fun showErrorBody(errorBody: ErrorBody, videoStatusId: Int, extraMessage: String) {
        executeViewChange { it.showFeedItem(errorBody, videoStatusId, extraMessage) }
    }

    fun onResumeSelected() {
        Timber.d("Resume selected")
        // onVideoEnded sets the flag and it is cleared here, so the next resume opens settings
        // instead of finishing the screen.
        if (videoEnded) {
            videoEnded = false
            executeViewChange { it.finishScreen() }
        } else {
            executeViewChange { it.openSettings() }
        }
    }

    fun onPauseSelected() {
        Timber.d("Pause selected")
        executeViewChange { it.hideKeyboard() }
    }

    fun onPreviousSelected() {
        Timber.d("Previous selected")
        executeViewChange { it.previous() }
    }

    fun onForwardSelected() {
        Timber.d("Forward selected")
        executeViewChange { it.showHome() }
    }

    fun onRewindSelected() {
        Timber.d("Rewind selected")
        executeViewChange { it.finishScreen() }
    }

    fun showUrl(url: String, isCast: Boolean = false) {
        executeViewChange { it.showUrl(url, true, isCast) }
    }

    fun onCloseSelected() {
        Timber.d("Close selected")
        // Albums without the flag skip the summary and just show the empty state.
        if (!album.isDorrorel) {
            executeViewChange { it.showEmptyState() }
            return
        }
        lastSeenMillis = System.currentTimeMillis()
        // Example: started at 1_000_000 and closed at 1_600_000 gives 600_000 ms.
        val lastTimeWatched = lastSeenMillis - startTimeMillis
        val isWatched = video.status?.isWatched == true
        val isLocked = video.status?.isLocked == true
        val summary = TrainingSummary(
            video.title,
            lastTimeWatched,
            isWatched
        )
        // Locked but not yet watched goes to showFeedResult; every other combination, including
        // neither, goes to showFeeds with the locked flag.
        if (isLocked && !isWatched) {
            executeViewChange { it.showFeedResult(summary) }
        } else {
            executeViewChange { it.showFeeds(summary, isLocked) }
        }
    }

    fun notifyTrainingFinished(trainingSummary: TrainingSummary) {
        // Either outcome ends with the view showing the empty state.
        notifyTrainingFinishedUseCase.saveTrainingSummary(trainingSummary)
            .subscribe(::notifyTrainingFinishedSuccess, ::notifyTrainingFinishedError)
            .disposeOn(disposables)
    }

    fun onProgressChanged(value: Long) {
        lastProgress = value
        if (!album.isDorrorel) return
        if (!::videoDetails.isInitialized) {
            // Progress that arrives before the details records a non-fatal Crashlytics report with
            // context and is otherwise ignored.
            FirebaseCrashlytics.getInstance().apply {
                log(
                    "Album: $album \n" +
                    "Video: $video \n" +
                    "Video ended: $videoEnded \n" +
                    " Last progress: $lastProgress"
                )
                recordException(RuntimeException("Video details not initialized"))
            }
            return
        }
        // A zero duration would make the ratios below meaningless, so progress is ignored then.
        if (videoDetails.durationMillis == 0L) return

        // Example: with duration 200_000, value 40_000 gives 0.2, which passes 0.15 and locks;
        // value 170_000 gives 0.85, which also passes 0.8 and marks watched.
        if (value.toFloat() / videoDetails.durationMillis > 0.15) {
            // != true also covers a null status, so the lock is attempted until video.status
            // reports it.
            if (video.status?.isLocked != true) {
                setVideoAsLocked()
                storeLocalVideoLockedStatus()
            }
            // Because lockInProgress is shared, a watched request in the same callback as a
            // pending lock request returns early; a later callback tries again, since isWatched is
            // still not true.
            if (value.toFloat() / videoDetails.durationMillis > 0.8) {
                if (video.status?.isWatched != true) {
                    setVideoAsWatched()
                    storeLocalVideoWatchedStatus()
                }
            }
        }
    }

    fun onVideoEnded() {
        Timber.d("Video ended")
        videoEnded = true
        if (!album.isDorrorel) return
        val isWatched = video.status?.isWatched == true
        val isNotWatched = !isWatched
        // Orders are compared to videoCount - 1, so with 5 videos the one with order 4 is the
        // last.
        val lastVideo = album.videoCount - 1
        if (lastVideo == video.order) {
            SessionHolder.instance.enabled = true
        }
        // Only the remote watched update runs here, without a local store. An already watched
        // video with a non-zero watched date goes straight to the close flow.
        if (isNotWatched) {
            setVideoAsWatched()
        } else {
            if (video.watchedDateMillis != 0L) {
                onCloseSelected()
                return
            }
        }
    }

    private fun fetchVideoDetails() {
        Timber.d("Trying to fetch video details for videoId: ${video.id}")
        getVideoDetailsUseCase.getVideoDetails(video.id)
            .subscribe(::fetchVideoDetailsSuccess, ::fetchVideoDetailsError)
            .addTo(disposables)
    }

    private fun fetchVideoDetailsSuccess(videoDetails: VideoDetails) {
        Timber.d("Video details fetched successfully: $videoDetails")
        this.videoDetails = videoDetails
        showVideoDetails()
        // The status is fetched only after the details have arrived, and only for flagged albums.
        if (album.isDorrorel) {
            fetchVideoStatus()
        }
    }

    private fun showVideoDetails() {
        showUrl(videoDetails.videoUrl)
        if (lastProgress > 0) {
            executeViewChange { it.showDate(lastProgress) }
        }
    }

    private fun fetchVideoDetailsError(throwable: Throwable) {
        // The failure is only logged: videoDetails stays uninitialized, so onRebind fetches again
        // and onProgressChanged reports to Crashlytics.
        Timber.e(throwable, "Failed to fetch video details")
    }

    private fun fetchVideoStatus() {
        setVideoProgressUseCase.getFirstVideo(video.id)
            .subscribe(::fetchVideoStatusSucceed, ::fetchVideoStatusError)
            .disposeOn(disposables)
    }

    private fun fetchVideoStatusError(throwable: Throwable) {
        // A 404 or a NullPointerException counts as a missing status and triggers creation from
        // the album order, video order and intro flag; any other error shows a fatal note.
        if ((throwable as? HttpException)?.code() == 404 || throwable is NullPointerException ) {
            Timber.d("Video status does not exist")
            setVideoProgressUseCase.getFilteredVideos(video.id, album.order, video.order,  video.isIntro)
                .subscribe(::createVideoStatusSucceed, ::createVideoStatusError)
                .disposeOn(disposables)
        } else {
            Timber.e(throwable)
            // message is null when the error is not an HttpException or has no body, and showNote
            // then receives null.
            val message = (throwable as? HttpException)?.response()?.let {
                it.parseError()
            }
            executeViewChange { it.showNote(message?.message, isFatalError = true) }
        }
    }

    private fun fetchVideoStatusSucceed(videoStatus: VideoStatus?) {
        // A null result is passed on as IllegalStateException, which is neither a 404 nor an NPE,
        // so it takes the fatal-note branch rather than creation.
        if (videoStatus == null) fetchVideoStatusError(IllegalStateException())
        else {
            Timber.d("Video status fetched successfully: $videoStatus")
            this.videoStatus = videoStatus
        }
    }

    private fun createVideoStatusSucceed(videoStatus: VideoStatus?) {
        // A null created status is treated as a creation failure and shows a fatal note.
        if (videoStatus == null) createVideoStatusError(IllegalStateException())
        else {
            Timber.d("Video status created successfully: $videoStatus")
            this.videoStatus = videoStatus
        }
    }

    private fun notifyTrainingFinishedError(throwable: Throwable) {
        Timber.e(throwable, "Failed to notify training finished")
        executeViewChange { it.showEmptyState() }
    }

    private fun notifyTrainingFinishedSuccess() {
        Timber.d("Notified training finished successfully")
        executeViewChange { it.showEmptyState() }
    }

    private fun prepareErrorBodyError(throwable: Throwable) {
        Timber.e(throwable, "Report error failed")
        val message = (throwable as? HttpException)?.response()?.let {
            it.parseError()
        }
        executeViewChange { it.showNote(message?.message, isFatalError = false) }
    }

    private fun setVideoAsLocked() {
        if (lockInProgress) return
        lockInProgress = true
        Timber.d("Trying to set video as locked")
        // While videoStatus has not loaded, -1 is sent as the id.
        updateVideoProgressUseCase.fetchStatus(videoStatus?.id ?: -1)
            .subscribe(::setVideoAsLockedSucceed, ::setVideoAsLockedError)
            .disposeOn(disposables)
    }

    private fun setVideoAsLockedError(throwable: Throwable) {
        Timber.e(throwable, "Failed to set video as locked")
        lockInProgress = false
        // Clearing lockInProgress lets a later progress callback retry; isLocked is reset on the
        // existing local status object, if there is one.
        video.status?.isLocked = false
    }

    private fun setVideoAsLockedSucceed(videoStatus: VideoStatus) {
        Timber.d("Set video as locked succeed")
        lockInProgress = false
        // video.status is replaced by the converted server status, and this is what the checks in
        // onProgressChanged read.
        video.status = videoStatus.toLocalVideoStatus()
    }

    private fun setVideoAsWatched() {
        if (lockInProgress) return
        lockInProgress = true
        Timber.d("Trying to set video as watched")
        updateVideoProgressUseCase.markStatus(videoStatus?.id ?: -1, false)
            .subscribe(::setVideoAsWatchedSucceed, ::setVideoAsWatchedError)
            .disposeOn(disposables)
    }

    private fun setVideoAsWatchedError(throwable: Throwable) {
        Timber.e(throwable, "Failed to set video as watched")
        lockInProgress = false
        val httpException = throwable as? HttpException
        // 401 failures show nothing. Others show the status id with the parsed body message, else
        // the HTTP message, else the throwable message, else an empty string.
        if (httpException?.code() != 401) {
            val message = httpException?.response()?.let {
                it.parseError()
            }
            executeViewChange {
                it.showTitle(
                    videoStatus?.id?.toInt() ?: -1,
                    message?.message ?: httpException?.message() ?: throwable.message.orEmpty()
                )
            }
        }
    }

    private fun setVideoAsWatchedSucceed(videoStatus: VideoStatus) {
        Timber.d("Set video as watched succeed")
        lockInProgress = false
        video.status = videoStatus.toLocalVideoStatus()
    }

    private fun storeLocalVideoLockedStatus() {
        // The locked and watched stores share this flag, so a watched store is skipped while a
        // locked store is still pending.
        if (storeInProgress) return
        storeInProgress = true
        tempLockedStatus = buildTempLockedStatus()
        Timber.d("Trying to store local video locked status $tempLockedStatus")
        storeLocalVideoProgressUseCase.loadVideoStatus(album.order, tempLockedStatus)
            .subscribe(::storeLocalVideoLockedStatusSuccess, ::storeLocalVideoLockedStatusFailed)
            .addTo(disposables)
    }

    private fun storeLocalVideoLockedStatusFailed(throwable: Throwable) {
        Timber.w(throwable, "Failed to store local video locked status")
        storeInProgress = false
    }

    private fun storeLocalVideoLockedStatusSuccess() {
        Timber.d("Local video locked status stored successfully")
        storeInProgress = false
    }

    private fun storeLocalVideoWatchedStatus() {
        if (storeInProgress) return
        storeInProgress = true
        tempWatchedStatus = buildTempWatchedStatus()
        Timber.d("Trying to store local video watched status $tempWatchedStatus")
        storeLocalVideoProgressUseCase.loadVideoStatus(album.order, tempWatchedStatus)
            .subscribe(::storeLocalVideoWatchedStatusSuccess, ::storeLocalVideoWatchedStatusFailed)
            .addTo(disposables)
    }

    private fun storeLocalVideoWatchedStatusFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to store local video watched status")
        storeInProgress = false
    }

    private fun storeLocalVideoWatchedStatusSuccess() {
        Timber.d("Local video watched status stored successfully")
        storeInProgress = false
    }

    private fun createVideoStatusError(throwable: Throwable) {
        Timber.e(throwable)
        val message = (throwable as? HttpException)?.response()?.let {
            it.parseError()
        }
        executeViewChange { it.showNote(message?.message, isFatalError = true) }
    }

    private fun buildTempLockedStatus(): LocalVideoStatus {
        // An existing status is changed in place and returned, so video.status already reads as
        // locked before the store completes.
        video.status?.let {
            it.isLocked = true
            it.lockedDateMillis = System.currentTimeMillis()
            return it
        }
        // With no existing status, the video's order is used as videoNumber.
        return LocalVideoStatus(
            videoID = videoDetails.id,
            videoNumber = video.order,
            lockedDateMillis = System.currentTimeMillis(),
            isLocked = true,
            isIntro = video.isIntro
        )
    }

    private fun buildTempWatchedStatus(): LocalVideoStatus {
        video.status?.let {
            it.isWatched = true
            it.watchedDateMillis = System.currentTimeMillis()
            return it
        }
        // With no existing status, a fresh watched record is also marked locked, with both dates
        // set to the current time.
        return LocalVideoStatus(
            videoID = videoDetails.id,
            videoNumber = video.order,
            watchedDateMillis = System.currentTimeMillis(),
            isWatched = true,
            lockedDateMillis = System.currentTimeMillis(),
            isLocked = true,
            isIntro = video.isIntro
        )
    }
}
