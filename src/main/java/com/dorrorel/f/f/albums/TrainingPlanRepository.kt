/*
 * Builds the training plan for one album: it loads the album's videos, the user's video statuses
 * and the user's training schedule, then marks each video as available, started or watched and
 * dates the next one to unlock. The three requests start from token lookups on TokenRepository and
 * are joined with Single.zip, so the plan is built only when all three have produced a value.
 * applyTrainingPlan then changes the sorted Video objects in place, reading the weekday map in
 * TrainingAlert.days, where keys 1 to 7 mean Monday to Sunday.
 */
package com.dorrorel.f.f.albums

import android.text.format.DateUtils
import com.dorrorel.mapper.toLocalVideoStatus
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.Video
import com.dorrorel.model.VideoStatus
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.VimeoRepository
import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class TrainingPlanRepository(
        private val videoDataSource: VimeoRepository,
        private val keysDataSource: TokenRepository,
        private val videoStatusDataSource: DietLocalStore,
        private val trainingDataSource: TrainingRepository
) : SchedulingSingle<List<Video>>() {

    /**
     * albumId picks the videos; day is used as a key into the status map, which StatusesByAlbum
     * keys by album id, so only the statuses stored under that key are copied onto the videos.
     */
    fun getTrainingPlan(albumId: Long, day: Int): Single<List<Video>> {
        val albumSource = Single.just(albumId)
        // The album request takes the Vimeo access token, while the other two requests take the
        // API token; the emitted videos are gathered into one list and then ordered by
        // SortPlanByOrder.
        val videosInAlbum = Single.zip(
                keysDataSource.getVimeoAccessToken(),
                albumSource,
                BiFunction<String, Long, Observable<Video>> { t1, id ->
                    videoDataSource.getAlbumVideos(t1, id)
                }
        )
                .flatMapObservable { it }
                .toList()
                .map(SortPlanByOrder)

        // Only the first emitted status list is used; if the stream completes empty, firstOrError
        // fails the whole zip with NoSuchElementException.
        val videoStatuses = keysDataSource.getApiToken()
                .flatMapObservable { videoStatusDataSource.getMealsForDiet(it) }
                .map(StatusesByAlbum)
                .firstOrError()

        val trainingPlanSingle = keysDataSource.getApiToken()
                .flatMapObservable { trainingDataSource.getMyTraining(it) }
                .firstOrError()

        return Single.zip(
                videosInAlbum,
                videoStatuses,
                trainingPlanSingle,
                Function3<List<Video>, HashMap<Int, List<VideoStatus>>, TrainingAlert, List<Video>> { videos, statusesByAlbum, alert ->
                    applyTrainingPlan(videos, statusesByAlbum, day, alert)
                    // applyTrainingPlan changes the Video objects in the list itself, so its
                    // return value is not needed here.
                    return@Function3 videos
                }
        )
                .compose(this::runAsyncReturnOnMain)
    }

    /**
     * Each status is matched to the first video whose order equals the status's videoOrderId;
     * statuses with no match are skipped, and a later status for the same video overwrites an
     * earlier one.
     */
    private fun applyStatuses(videos: List<Video>, statuses: List<VideoStatus>) {
        statuses.forEach { status ->
            videos.firstOrNull { it.order == status.videoOrderId }?.let { video ->
                video.watchedDateMillis = status.watchedDateTime?.time ?: 0
                // A watched status always makes the video available; an unwatched one does so only
                // when it is locked.
                video.isAvailable = isActiveStatus(status)
                video.isStarted = status.isLocked && status.isWatched.not()
                video.isWatched = status.isWatched
                video.status = status.toLocalVideoStatus()
            }
        }
    }

    private fun applyTrainingPlan(videos: List<Video>, statusesByAlbum: HashMap<Int, List<VideoStatus>>, day: Int, alert: TrainingAlert): List<Video> {
        if (statusesByAlbum.containsKey(day)) {
            applyStatuses(videos, statusesByAlbum.getValue(day))
        }
        // The intro video is made available before any early return, so it stays playable whatever
        // the statuses say.
        val introVideo = videos.firstOrNull { it.isIntro }
        var currentVideo: Video?

        introVideo?.isAvailable = true

        // Any locked but unwatched non-intro status, under any key, leaves the plan as the
        // statuses set it, with no new unlock or date.
        if (hasPendingStatuses(statusesByAlbum)) {
            return videos
        }

        if (isTrainingDay(alert)) {
            // A non-intro video watched today blocks a second unlock today; the first
            // still-unavailable video only gets the next training date.
            if (hasVideoToday(statusesByAlbum)) {
                if (introVideo?.isWatched == true) {
                    videos.firstOrNull { !it.isAvailable }?.let {
                        it.nearestTrainingDay = findNearestTrainingDate(alert.days)
                    }
                }
            } else if (statusesByAlbum.containsKey(day)) {
                val lastStatuses = statusesByAlbum.getValue(day)
                val selectedDayAlreadyDone = isSelectedDayDone(introVideo, lastStatuses)

                // For example, with videos A (available), B and C, B is unlocked and C then
                // receives the next training date.
                if (selectedDayAlreadyDone) {
                    currentVideo = videos.firstOrNull { !it.isAvailable }
                    currentVideo?.isAvailable = true
                    currentVideo = videos.firstOrNull { !it.isAvailable }
                    currentVideo?.nearestTrainingDay = findNearestTrainingDate(alert.days)
                }
            }
        } else if (introVideo?.isWatched == true) {
            videos.firstOrNull { !it.isAvailable }?.let {
                it.nearestTrainingDay = findNearestTrainingDate(alert.days)
            }
        }
        return videos
    }

    /**
     * DAY_OF_WEEK is mapped to 1 for Monday up to 7 for Sunday; a weekday missing from the map
     * counts as a rest day.
     */
    private fun isTrainingDay(alert: TrainingAlert): Boolean {
        val today = Calendar.getInstance(Locale("en", "GB"))
        return alert.days[when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 7
        }] ?: false
    }

    private fun findNearestTrainingDate(workoutDays: Map<Int, Boolean>): Date {
        val calendar = Calendar.getInstance(Locale("en", "GB"))
        val currentDay = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 7
        }
        val selectedDays = workoutDays.filter { it.value }
        // With no training days selected, the current moment is returned without being moved to
        // midnight.
        if (selectedDays.isEmpty()) return calendar.time

        var countDays = 1
        var nextDay = currentDay + 1

        if (nextDay >= 8) {
            nextDay = 1
        }

        // The search starts at tomorrow, so today is never returned. With today Wednesday (3) and
        // days {1, 5}, the loop stops at 5 with countDays 2, which gives Friday; with only
        // Wednesday selected, countDays reaches 7.
        while (nextDay < 8 && workoutDays[nextDay] != true) {
            countDays++
            nextDay++
            if (nextDay >= 8) {
                nextDay = 1
            }
        }
        // The date is moved to midnight before days are added, so the result is the start of the
        // training day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, countDays)
        return calendar.time.apply { Timber.d("Found the nearest training day: $this") }
    }

    object StatusesByAlbum : io.reactivex.functions.Function<List<VideoStatus>, HashMap<Int, List<VideoStatus>>> {
        override fun apply(statuses: List<VideoStatus>): HashMap<Int, List<VideoStatus>> {
            return statuses.groupByAlbum()
        }

        private fun List<VideoStatus>.groupByAlbum(): HashMap<Int, List<VideoStatus>> {
            val destination = HashMap<Int, List<VideoStatus>>()

            for (element in this) {
                val key = element.album.albumId
                val list = destination[element.album.albumId]
                // Each status is appended to a new list under its album id, which keeps the input
                // order within each group; empty input gives an empty map.
                val listPlusElement = list?.plus(element) ?: listOf(element)
                destination[key] = listPlusElement
            }
            return destination
        }
    }

    object SortPlanByOrder : io.reactivex.functions.Function<List<Video>, List<Video>> {
        override fun apply(videos: List<Video>): List<Video> {
            // The sort works on a copy and is stable: videos with equal order keep their fetched
            // order, and a null order sorts before any value.
            return videos.toMutableList().apply { if (size > 1) sortWith(PlanOrderComparator()) }
        }

        private class PlanOrderComparator<T : Video?> : Comparator<T> {
            override fun compare(a: T, b: T): Int = compareValues(a?.order, b?.order)
        }
    }

    private fun isSelectedDayDone(introVideo: Video?, lastStatuses: List<VideoStatus>): Boolean {
        var selectedDayAlreadyDone = false
        // This is true only when the first status with the intro's video id is watched; a missing
        // intro or a missing status gives false.
        introVideo?.let { nonNullVideo ->
            selectedDayAlreadyDone = lastStatuses.firstOrNull { it.videoId == nonNullVideo.id }?.isWatched
                    ?: false
        }
        return selectedDayAlreadyDone
    }

    private fun isActiveStatus(status: VideoStatus): Boolean {
        return if (status.isWatched.not()) status.isLocked else true
    }

    private fun hasPendingStatuses(statusesByAlbum: HashMap<Int, List<VideoStatus>>) = statusesByAlbum.values.any { it.any { it.isIntro.not() && it.isWatched.not() && it.isLocked } }

    /**
     * A status without a watched date is checked as epoch 0, which is never today.
     */
    private fun hasVideoToday(statusesByAlbum: HashMap<Int, List<VideoStatus>>) = statusesByAlbum.values.any { it.any { it.isIntro.not() && DateUtils.isToday(it.watchedDateTime?.time ?: 0) } }

}
