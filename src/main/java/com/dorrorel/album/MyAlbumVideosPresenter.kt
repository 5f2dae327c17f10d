/*
 * Drives a screen that lists one album's videos. On first bind it schedules a refetch shortly
 * after the next midnight and loads the videos from the repository; on rebind it shows the cached
 * list at once and reloads. Fetch results go to the view through executeViewChange. After a
 * success, a failure or a missing album, screenReadyState is set to true, and the observer
 * registered in init turns that into showContent. `album` must be assigned before binding for any
 * fetch to run, and every subscription is added to `disposables`.
 */
package com.dorrorel.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrorel.base.BasePresenter
import com.dorrorel.f.f.albums.AlbumClickedUseCase
import com.dorrorel.f.f.albums.TrainingPlanRepository
import com.dorrorel.f.f.profile.CompleteAfterUseCase
import com.dorrorel.model.Album
import com.dorrorel.model.Video
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MyAlbumVideosPresenter(
    private val getMyAlbumVideosUseCase: TrainingPlanRepository,
    private val delayedTaskUseCase: CompleteAfterUseCase,
    private val setAlbumClickedUseCase: AlbumClickedUseCase
) : BasePresenter<MyAlbumVideosView>() {

    /**
     * Must be set before onFirstBind or onRebind, or no fetch runs; every path that fetches checks
     * isInitialized first.
     */
    lateinit var album: Album

    private val screenReadyState = MutableLiveData<Boolean>()
    /**
     * Holds the last successful fetch so onRebind can redraw before the new request returns.
     */
    private var videos: List<Video> = emptyList()

    // Albums that show a warning while their intro video is not watched yet
    private val albumIdsWithSpecialHandling = listOf(
        6359342L,
        6359346L,
        6359348L)

    private val screenReadyLiveData: LiveData<Boolean>
        get() = screenReadyState

    init {
        // Only true values react, so the content appears once any load path marks the screen
        // ready.
        screenReadyLiveData.observeForever { screenReady ->
            if (screenReady) {
                executeViewChange { showContent() }
            }
        }
    }

    // Fetches the album videos again shortly after the next midnight
    private fun scheduleDelayedFetch() {
        val calendar = Calendar.getInstance(Locale("en","GB"))
        calendar.time = Date()
        with(calendar) {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, 1)
        }

        // The delay runs from now until the next midnight, plus 5000 ms of slack; at 23:59:00 the
        // delay is 60000 + 5000 = 65000 ms.
        val nextFetchTime = calendar.time.time - System.currentTimeMillis() + 5000
        Timber.d("Trying to delay fetch album list arround 00:00")
        delayedTaskUseCase.completeAfter(nextFetchTime, TimeUnit.MILLISECONDS)
            .subscribe(::delaySplashScreenSuccess, ::delaySplashScreenFailed)
            .addTo(disposables)
    }

    private fun delaySplashScreenFailed(error: Throwable) = Timber.e(error, "00:00 delay failed")

    private fun delaySplashScreenSuccess() {
        Timber.d("00:00 delay success")
        // The delay can end while `album` is still unset, so the refetch is skipped in that case.
        if (!::album.isInitialized) return
        album.apply { fetchAlbumVideos(id, order) }
    }

    private fun fetchAlbumVideos(albumId: Long, albumOrderNumber: Int) {
        Timber.d("Trying to fetch my album videos for album with id: $albumId")
        getMyAlbumVideosUseCase.getTrainingPlan(albumId, albumOrderNumber)
            .subscribe(::fetchMyAlbumVideosSuccess, ::fetchMyAlbumVideosError)
            .addTo(disposables)
    }

    private fun fetchMyAlbumVideosError(error: Throwable) {
        Timber.e(error, "Failed to fetch list of my album videos")
        // Marks the screen ready even on failure, so content is not held back forever.
        screenReadyState.value = true
    }

    private fun fetchMyAlbumVideosSuccess(fetchedVideos: List<Video>) {
        Timber.d("List of my album videos fetched successfully: $fetchedVideos")
        album.apply {
            // Records the album as clicked by its order number; the result of this call is
            // ignored.
            setAlbumClickedUseCase
                .setAlbumsClicked(order)
                .subscribe()
                .disposeOn(disposables)
        }
        videos = fetchedVideos

        executeViewChange { showVideos(fetchedVideos.toList()) }
        screenReadyState.value = true

        fetchedVideos.find(Video::isIntro)?.apply {
            if(albumIdsWithSpecialHandling.contains(album.id) && !isWatched)
                executeViewChange { showWarning() }
        }

        if(album.isDorrorel) {
            // The current video is the last available one, or else the last watched one; it is
            // null when neither exists.
            val currentVideo = fetchedVideos.findLast(Video::isAvailable) ?:
                    fetchedVideos.findLast(Video::isWatched)
            // When currentVideo is null, indexOf returns -1, so the next video is the first one.
            // For [watched A, available B, C], current is B and next is C.
            val nextVideo = fetchedVideos.getOrNull(fetchedVideos.indexOf(currentVideo)+1)

            executeViewChange {
                setCurrentVideo(currentVideo)
                showNextVideo(nextVideo)
            }
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        // Scheduled before the album check, so the midnight timer runs even with no album.
        scheduleDelayedFetch()
        if (!::album.isInitialized) {
            screenReadyState.value = true
            return
        }

        album.apply { fetchAlbumVideos(id, order) }
    }

    override fun onRebind() {
        super.onRebind()
        if (!::album.isInitialized) {
            screenReadyState.value = true
            return
        }

        // Shows the cached list right away, then refreshes it from the repository.
        executeViewChange { showVideos(videos) }
        album.apply { fetchAlbumVideos(id, order) }
    }

    fun onVideoSelected(video: Video) {
        Timber.d("Video selected: $video")
        // Taps on unavailable videos are ignored and do not open the player.
        if (!video.isAvailable) return

        executeViewChange { showVideoPlayer(video, album) }
    }

    fun onCloseClicked() {
        Timber.d("Close selected")
        executeViewChange { close() }
    }
}
