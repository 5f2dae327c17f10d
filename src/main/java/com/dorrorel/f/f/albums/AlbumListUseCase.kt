/*
 * Builds the list of albums to show by zipping three sources: albums fetched with the Vimeo access
 * token, kept only if dashboard or web-only and sorted by order; per-album video statuses fetched
 * with the API token and grouped by album id; and a map of clicked album dates. Once all three
 * arrive, updateAlbumFlags changes each album's isAvailable and isBadgeVisible in place and
 * returns the same list. availableAfter is used both as a map key and as a list index, so the
 * filtering and sorting must happen before the flags are computed.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.model.Album
import com.dorrorel.model.VideoStatus
import com.dorrorel.repository.ClickRepository
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.VimeoRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

class AlbumListUseCase(private val videoDataSource: VimeoRepository, private val localAlbumsClickedStatusDataSource: ClickRepository, private val videoStatusDataSource: DietLocalStore, private val keysDataSource: TokenRepository) : SchedulingSingle<List<Album>>() {

    /**
     * True when every status is watched; an empty list also gives true, because all() holds
     * vacuously.
     */
    private fun allStatusesChecked(models: List<VideoStatus>): Boolean {
        return models.all {
            it.isWatched
        }
    }

    // Unlocks an album once every video of the album it depends on is watched,
    // and shows the badge until the deadline unless the album was clicked within the last three days before it.
    private fun updateAlbumFlags(myAlbums: List<Album>, videoStatuses: HashMap<Int, List<VideoStatus>>, albumsClickMap: Map<Int, String>): List<Album> {
        for (i in myAlbums.indices) {
            val availableAfter = myAlbums[i].availableAfter
            // A negative availableAfter skips the check, and isAvailable is only ever set to true,
            // so albums that fail keep the value they arrived with. myAlbums[availableAfter] is
            // read, so availableAfter must be a valid index into the sorted list whenever that key
            // is in the map. Example: availableAfter 2 with myAlbums[2].videoCount 5 unlocks the
            // album when key 2 holds five statuses, or exactly four non-intro ones, and all of
            // them are watched.
            if (availableAfter >= 0 && videoStatuses.containsKey(availableAfter) && (videoStatuses[availableAfter]?.size == myAlbums[availableAfter].videoCount || videoStatuses[availableAfter]?.filter { someVideoStatus -> !someVideoStatus.isIntro }?.size == myAlbums[availableAfter].videoCount - 1) && allStatusesChecked(videoStatuses[availableAfter]!!)) {
                myAlbums[i].isAvailable = true
            }
        }
        for (i in myAlbums.indices) {
            val badgeDeadline = myAlbums[i].badgeDeadline
            if (badgeDeadline != null) {
                val calendarToRelate = Calendar.getInstance(Locale("en", "GB"))
                // Despite its name, this compares now against badgeDeadline itself, not against
                // the point three days earlier.
                val isCurrentTimeBeforeThreeDaysBeforeDeadline = calendarToRelate.time.before(badgeDeadline)
                val calendar = Calendar.getInstance(Locale("en", "GB"))
                calendar.time = badgeDeadline
                // The threshold is the deadline minus three calendar days, keeping the deadline's
                // time of day.
                calendar.add(Calendar.DATE, -3)
                var was3DaysPassed = false
                val threeDaysBeforeDeadline = calendar.time
                if (albumsClickMap.containsKey(myAlbums[i].order)) {
                    val valueFromFirebase = albumsClickMap[myAlbums[i].order]
                    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
                    val parsedDateFromFirebase = simpleDateFormat.parse(valueFromFirebase)
                    // Stored click dates parse to midnight of that day. Example: a deadline on day
                    // 10 at noon gives a threshold of day 7 at noon. A click on day 8 is not
                    // before it, so the badge hides. A click on day 7 parses to midnight, which is
                    // before noon, so the badge stays visible while now is before the deadline.
                    was3DaysPassed = !parsedDateFromFirebase.before(threeDaysBeforeDeadline)
                }
                // Albums without a deadline keep their existing isBadgeVisible value.
                myAlbums[i].isBadgeVisible = isCurrentTimeBeforeThreeDaysBeforeDeadline && !was3DaysPassed
            }
        }
        return myAlbums
    }

    fun getAlbums(): Single<List<Album>> {


        // The album stream must complete for toSortedList to emit, and albums failing the
        // predicate are dropped before any index is assigned.
        val albumsSingle = keysDataSource.getVimeoAccessToken()
                .flatMapObservable(GetMyAlbumsFunction(videoDataSource))
                .filter(AlbumVisibilityPredicate.getInstance())
                .toSortedList(AlbumOrderComparator.getInstance())


        val videoStatuses = keysDataSource.getApiToken()
                .flatMapObservable(GetVideoStatusesFunction(videoStatusDataSource))
                .map(StatusesByAlbumGrouper.getInstance())
                .firstOrError()
        val albumsClickedStatusesStream = localAlbumsClickedStatusDataSource.getClickedLabels()
        // zip emits once all three Singles succeed; an error from any of them fails the result
        // without updateAlbumFlags being called.
        return Single.zip(albumsSingle, videoStatuses, albumsClickedStatusesStream, Function3 { myAlbums: List<Album>, videoStatuses: HashMap<Int, List<VideoStatus>>, albumsClickMap: Map<Int, String> ->
            updateAlbumFlags(myAlbums, videoStatuses, albumsClickMap)
        }).compose(this::runAsyncReturnOnMain)

    }

    private class AlbumVisibilityPredicate : Predicate<Album> {
        override fun test(a: Album): Boolean {
            return a.isDashboard || a.isOnlyWeb
        }

        companion object {
            private val instance = AlbumVisibilityPredicate()
            fun getInstance(): AlbumVisibilityPredicate {
                return instance
            }
        }
    }

    private class AlbumOrderComparator : Comparator<Album> {
        override fun compare(a: Album, b: Album): Int {
            // Ascending by order, which fixes the list positions that availableAfter refers to.
            return a.order.compareTo(b.order)
        }

        companion object {
            fun getInstance(): AlbumOrderComparator {
                return instance
            }

            private val instance = AlbumOrderComparator()
        }

    }

    private class GetVideoStatusesFunction(private val videoStatusDataSource: DietLocalStore) : (String) -> Observable<List<VideoStatus>> {
        override fun invoke(p1: String): Observable<List<VideoStatus>> {
            return videoStatusDataSource.getMealsForDiet(p1)
        }
    }

    private class GetMyAlbumsFunction(private val videoDataSource: VimeoRepository) : (String) -> Observable<Album> {
        override fun invoke(p1: String): Observable<Album> {
            return videoDataSource.getAlbums(p1)
        }
    }

    private class StatusesByAlbumGrouper : Function<List<VideoStatus>, HashMap<Int, List<VideoStatus>>> {
        override fun apply(videoModels: List<VideoStatus>): HashMap<Int, List<VideoStatus>> {
            return groupByAlbum(videoModels)
        }

        private fun groupByAlbum(videoStatuses: List<VideoStatus>): HashMap<Int, List<VideoStatus>> {
            val grouped: HashMap<Int, List<VideoStatus>> = hashMapOf()

            for (video in videoStatuses) {
                // Groups each status under its album's albumId, which updateAlbumFlags
                // looks up by availableAfter.
                val key = video.album.albumId
                val albumStatuses = grouped[video.album.albumId]
                val videoStatusList = if (albumStatuses != null) {
                    // Each append makes a new list, which keeps the input order within each album.
                    albumStatuses + video
                } else {
                    listOf(video)
                }
                grouped[key] = videoStatusList

            }
            return grouped
        }

        companion object {
            private val instance = StatusesByAlbumGrouper()
            fun getInstance(): StatusesByAlbumGrouper {
                return instance
            }
        }
    }

}
