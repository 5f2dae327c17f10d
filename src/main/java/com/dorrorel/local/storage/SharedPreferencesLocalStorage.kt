/*
 * Stores user settings, tokens, body measurements and per-day video status lists in Android
 * SharedPreferences, and exposes each read or write as an RxJava Single, Observable or Completable
 * whose body runs on subscription. Collections kept as JSON (feed list, album click dates, per-day
 * video statuses, hydration alert) are decoded with Moshi adapters and cached in fields after the
 * first read, so later reads return the in-memory copy rather than preferences. Several
 * Completables store nothing and only push a NotificationType pair into the shared PublishSubject
 * that observeStatusChanges returns. Writes use commit in some methods and apply in others.
 */
package com.dorrorel.local.storage

import android.content.SharedPreferences
import com.dorrorel.data.model.ApiTokenDTO
import com.dorrorel.data.model.BmrDataDTO
import com.dorrorel.data.model.BodyMeasurementFeed
import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.data.model.HydrationAlert
import com.dorrorel.data.model.LocalVideoStatus
import com.dorrorel.data.model.NotificationType
import com.dorrorel.data.model.TrainingAlert
import com.dorrorel.data.model.TrainingSummaryDTO
import com.dorrorel.data.model.facebook.UserProfileDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The actionSubject is supplied from outside, so events pushed by the notify-only methods reach
 * every current subscriber of observeStatusChanges and anyone else holding the same subject.
 */
class SharedPreferencesLocalStorage(private val sharedPreferences: SharedPreferences,
                                    private val actionSubject: PublishSubject<Pair<NotificationType, out Any?>>,
                                    moshi: Moshi) : PreferencesData {
    
    /**
     * Filled once from preferences by observeItems. Because the reload test is isEmpty, an empty
     * stored list is read again from preferences on every call.
     */
    private val feeds: MutableList<BodyMeasurementFeed> = mutableListOf()
    /**
     * Both lateinit maps are loaded lazily; every accessor checks isInitialized first, since
     * touching them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var localVideoStatuses: MutableMap<Int, MutableList<LocalVideoStatus>>
    private lateinit var localAlbumsClickedStatuses: MutableMap<Int, String>
    private var trainingAlert: TrainingAlert = TrainingAlert.empty()
    /**
     * Replaced from preferences inside getUserSettings when its hours match the defaults tested
     * there.
     */
    private var hydrationAlert: HydrationAlert = HydrationAlert.empty()
    /**
     * The full parameterized type is built with Types because List<BodyMeasurementFeed> is erased
     * at runtime, and Moshi needs the element type to decode each entry.
     */
    private val feedAdapter: JsonAdapter<List<BodyMeasurementFeed>> =
        moshi.adapter<List<BodyMeasurementFeed>>(Types.newParameterizedType(List::class.java, BodyMeasurementFeed::class.java))
    /**
     * Integer::class.java supplies the boxed key type. JSON object keys are strings, so the Int
     * day is written as its decimal text and parsed back to Int on read.
     */
    private val localVideoStatusesAdapter: JsonAdapter<MutableMap<Int, MutableList<LocalVideoStatus>>> =
        moshi.adapter<MutableMap<Int, MutableList<LocalVideoStatus>>>(Types.newParameterizedType(MutableMap::class.java, Integer::class.java, Types.newParameterizedType(MutableList::class.java, LocalVideoStatus::class.java)))
    private val localAlbumsClickedStatusesAdapter: JsonAdapter<MutableMap<Int, String>> =
        moshi.adapter<MutableMap<Int, String>>(Types.newParameterizedType(MutableMap::class.java, Integer::class.java, String::class.java))
    private val trainingAlertAdapter: JsonAdapter<TrainingAlert> =
        moshi.adapter(TrainingAlert::class.java)
    private val hydrationAlertAdapter: JsonAdapter<HydrationAlert> =
        moshi.adapter(HydrationAlert::class.java)
    
    /**
     * Each constant names one preference entry. Changing a value leaves data stored under the old
     * key unreachable. Several keys are shared by more than one method, as noted on those methods.
     */
    private val accessTokenKey = "ATK"
    private val welcomeVideoSeenKey = "WVSK"
    private val feedListKey = "FLK"
    private val hydrationAlertKey = "HAK"
    private val localVideoStatusesKey = "LVSK"
    private val localAlbumsClickedStatusesKey = "LACSK"
    private val showIntroKey = "ROA"
    private val bodyWeightKey = "BWA"
    private val bodyHeightKey = "BHK"
    private val bodyAgeKey = "BAK"
    private val activityLevelKey = "BLK"
    private val activityGoalKey = "BGK"
    private val genderKey = "BGDK"
    private val apiAccessTokenKey = "AATK"
    private val apiRefreshTokenKey = "ARTK"
    private val myProfileIdKey = "MPIK"
    private val newsletterKey = "MPNK"
    private val shouldDisplayPopupKey = "SDPK"
    private val popupStatusKey = "ADPK"
    private val videoStatusIdKey = "UVSIK"
    
    /**
     * A missing key gives null, which skips the let. A null from fromJson also falls through the
     * elvis, so both cases yield an empty list. Malformed JSON throws, and the calling Rx body
     * catches it.
     */
    private fun readFeeds(): List<BodyMeasurementFeed> =
        sharedPreferences.getString(feedListKey, null)
            ?.let { json ->
                feedAdapter.fromJson(json)
            } ?: emptyList()
    
    /**
     * Same pattern as readFeeds: an absent entry or a null decode gives HydrationAlert.empty().
     */
    private fun readHydrationAlert(): HydrationAlert =
        sharedPreferences.getString(hydrationAlertKey, null)
            ?.let { json ->
                hydrationAlertAdapter.fromJson(json)
            } ?: HydrationAlert.empty()
    
    /**
     * Returns a fresh empty mutable map when nothing is stored, so callers can insert into the
     * result straight away.
     */
    private fun readLocalAlbumsClickedStatuses(): MutableMap<Int, String> =
        sharedPreferences.getString(localAlbumsClickedStatusesKey, null)
            ?.let { json ->
                localAlbumsClickedStatusesAdapter.fromJson(json)
            } ?: mutableMapOf()
    
    /**
     * Same fallback as readLocalAlbumsClickedStatuses, giving a mutable map keyed by day.
     */
    private fun readLocalVideoStatuses(): MutableMap<Int, MutableList<LocalVideoStatus>> =
        sharedPreferences.getString(localVideoStatusesKey, null)
            ?.let { json ->
                localVideoStatusesAdapter.fromJson(json)
            } ?: mutableMapOf()
    
    /**
     * Serializes the whole map each time and writes it with commit, which blocks until the value
     * is on disk.
     */
    private fun writeLocalVideoStatuses(mealsMap: MutableMap<Int, MutableList<LocalVideoStatus>>) {
        localVideoStatusesAdapter.toJson(mealsMap)
                .let { mealsJson ->
                    sharedPreferences
                            .edit()
                            .putString(localVideoStatusesKey, mealsJson)
                            .commit()
                }
    }
    
    /**
     * Emits one list and then completes. Items are copied into a new list, so the emitted list is
     * not the feeds field itself.
     */
    override fun observeItems(): Observable<List<BodyMeasurementFeed>> = Observable.create { subscriber ->
        try {
            val items = mutableListOf<BodyMeasurementFeed>()
            
            if (feeds.isEmpty()) {
                feeds.addAll(readFeeds())
            }

            for (feed in feeds) {
                items.add(feed)
            }
            
            subscriber.onNext(items)
            
            subscriber.onComplete()
        } catch (error: Throwable) {
            subscriber.onError(error)
        }
    }

    /**
     * Stores its argument under accessTokenKey with a blocking commit; getEmail reads the same
     * entry back.
     */
    override fun saveLanguage(accessToken: String) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putString(accessTokenKey, accessToken)
                        .commit()
                
                emitter.onComplete()
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * The default is "", so the !! does not fire when nothing was saved; the Single then succeeds
     * with an empty string.
     */
    override fun getEmail(): Single<String> = Single.create { emitter ->
            try {
                val accessToken = sharedPreferences.getString(accessTokenKey, "")!!
                
                emitter.onSuccess(accessToken)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Because the test uses ||, a stored alert with start 8 and end 22 still matches, and it is
     * read from preferences again on every call. An absent entry yields HydrationAlert.empty().
     */
    override fun getUserSettings(): Single<HydrationAlert> = Single.create { emitter ->
            try {
                // Default hours mean the stored alert has not been loaded yet
                if (hydrationAlert.startHour == 8 || hydrationAlert.endHour == 21)
                    hydrationAlert = readHydrationAlert()
                
                emitter.onSuccess(hydrationAlert)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Sets the popup status flag to false using an asynchronous apply. After that, isFirstLaunch
     * returns the stored shouldDisplayPopup value instead of false.
     */
    override fun clearUserSettings() = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putBoolean(popupStatusKey, false)
                        .apply()
                
                Timber.i("Popup status cleared")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.w(error)
                
                emitter.onError(error)
            }
        }

    /**
     * Reads showIntroKey, which defaults to true until clearVimeoCache writes false.
     */
    override fun isAuthorized(): Single<Boolean> = Single.create { emitter ->
            try {
                emitter.onSuccess(sharedPreferences.getBoolean(showIntroKey, true))
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Removes both API tokens and the "USER_EMAIL" entry that getFacebookProfile reads. After this
     * call, getApiToken fails until a new access token is saved.
     */
    override fun clearSession() = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .remove(apiAccessTokenKey)
                        .remove(apiRefreshTokenKey)
                        .remove("USER_EMAIL")
                        .apply()
                
                Timber.i("Api tokens removed")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.e(error)
                
                emitter.onError(error)
            }
        }

    /**
     * Uses literal keys that are not among the constants above. Each missing entry falls back to
     * "" rather than null.
     */
    override fun getFacebookProfile(): Single<UserProfileDTO> = Single.create { emitter ->
            try {
                val userProfileDTO = sharedPreferences.run {
                    UserProfileDTO(
                            getString("USER_EMAIL", ""),
                            getString("USER_NAME", ""),
                            getString("USER_PICTURE", "")
                    )
                }
                
                emitter.onSuccess(userProfileDTO)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Writes false to the same key isAuthorized reads, using a blocking commit.
     */
    override fun clearVimeoCache() = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putBoolean(showIntroKey, false)
                        .commit()
                
                emitter.onComplete()
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Emits the cached map instance itself. saveLastSyncDate mutates that same object, so a map
     * received earlier shows later saves.
     */
    override fun getLanguages(): Single<Map<Int, String>> = Single.create { emitter ->
            try {
                if (!this::localAlbumsClickedStatuses.isInitialized) {
                    localAlbumsClickedStatuses = readLocalAlbumsClickedStatuses()
                }
                
                emitter.onSuccess(localAlbumsClickedStatuses)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Emits the live cache rather than a copy, so saveSelection changes appear in maps already
     * handed out.
     */
    override fun getMealsByDay(): Single<Map<Int, List<LocalVideoStatus>>> = Single.create {
            emitter ->
            try {
                if (!this::localVideoStatuses.isInitialized) {
                    localVideoStatuses = readLocalVideoStatuses()
                }
                
                emitter.onSuccess(localVideoStatuses)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * All six values go through one editor and a single commit, so they are written together. The
     * Single emits the same object it was given.
     */
    override fun saveUserProfile(bmrDataDTO: BmrDataDTO): Single<BmrDataDTO> = Single.create {
            emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putInt(bodyWeightKey, bmrDataDTO.weight)
                        .putInt(bodyHeightKey, bmrDataDTO.height)
                        .putInt(bodyAgeKey, bmrDataDTO.age)
                        .putInt(activityLevelKey, bmrDataDTO.activityLevel)
                        .putInt(activityGoalKey, bmrDataDTO.activityGoal)
                        .putInt(genderKey, bmrDataDTO.gender)
                        .commit()
                
                emitter.onSuccess(bmrDataDTO)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Defaults are -1 for weight, height and age and 0 for the other three. A weight of -1
     * therefore appears when saveUserProfile has never run.
     */
    override fun getProfile(): Single<BmrDataDTO> = Single.create { emitter ->
            try {
                val bmrDataDTO = sharedPreferences.run {
                    BmrDataDTO(getInt(bodyWeightKey, -1),
                            getInt(bodyHeightKey, -1),
                            getInt(bodyAgeKey, -1),
                            getInt(activityLevelKey, 0),
                            getInt(activityGoalKey, 0),
                            getInt(genderKey, 0))
                }
                emitter.onSuccess(bmrDataDTO)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * Has no try/catch, unlike most reads. It returns -1 when unset, and clearApiToken also writes
     * -1 here.
     */
    override fun getVersion(): Single<Int> = Single.create { emitter ->
            val version = sharedPreferences.getInt(videoStatusIdKey, -1)
            emitter.onSuccess(version)
        }

    /**
     * Works as an upsert keyed by day and videoID. For example, if day 3 holds videoID 7, saving
     * videoID 7 again overwrites its five fields in place. Saving videoID 9 for day 3 appends it.
     * Saving for an absent day 4 creates a one-element list. The whole map is then committed.
     */
    override fun saveSelection(localVideoStatusDTO: LocalVideoStatus,
                               day: Int) = Completable.create { emitter ->
            try {
                if (!this::localVideoStatuses.isInitialized) {
                    localVideoStatuses = readLocalVideoStatuses()
                }
                
                if (localVideoStatuses.containsKey(day)) {
                    // find returns only the first entry with a matching videoID, so if the list
                    // holds duplicates, only that first one is updated.
                    val mealDTO = localVideoStatuses[day]?.find { localVideoStatusDTO.videoID == it.videoID }
                    
                    if (mealDTO != null) {
                        mealDTO.videoNumber = localVideoStatusDTO.videoNumber
						mealDTO.watchedDateMillis = localVideoStatusDTO.watchedDateMillis
						mealDTO.lockedDateMillis = localVideoStatusDTO.lockedDateMillis
						mealDTO.isLocked = localVideoStatusDTO.isLocked
						mealDTO.isWatched = localVideoStatusDTO.isWatched
                    } else {
                        // The !! relies on the containsKey check just above.
                        localVideoStatuses[day]!!.add(localVideoStatusDTO)
                    }
                } else {
                    localVideoStatuses[day] = mutableListOf(localVideoStatusDTO)
                }
                
                writeLocalVideoStatuses(localVideoStatuses)
                
                emitter.onComplete()
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * The event is pushed before the write is queued. PublishSubject calls its observers
     * synchronously, so a subscriber that reads the version during onNext still sees the old
     * value.
     */
    override fun saveVersion(version: Int) = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.SESSION_EXPIRED to null)
            
            sharedPreferences.edit()
                    .putInt(videoStatusIdKey, version)
                    .apply()
            
            emitter.onComplete()
        }

    /**
     * Stores nothing; it only emits FEED_ADDED with a null payload.
     */
    override fun clearPreferences() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.FEED_ADDED to null)
            
            emitter.onComplete()
        }

    /**
     * Stores the flag under welcomeVideoSeenKey with a blocking commit. No method of this class
     * reads that key back.
     */
    override fun saveNotificationsEnabled(selectedLang: Boolean) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putBoolean(welcomeVideoSeenKey, selectedLang)
                        .commit()
                
                emitter.onComplete()
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }

    /**
     * The access token is required: if it is absent, the !! throws NullPointerException and the
     * Single fails. The refresh token may be null. tryOnError skips delivery when the subscriber
     * has already been disposed.
     */
    override fun getApiToken(): Single<ApiTokenDTO> = Single.create { emitter ->
            try {
                val result = sharedPreferences.run {
                    ApiTokenDTO(getString(apiAccessTokenKey, null)!!,
                            getString(apiRefreshTokenKey, null))
                }
                emitter.onSuccess(result)
            } catch (error: Throwable) {
                emitter.tryOnError(error)
            }
        }

    /**
     * Writes the key that isLoggedIn reads, which defaults to false there.
     */
    override fun setPushEnabled(isEnabled: Boolean) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putBoolean(newsletterKey, isEnabled)
                        .apply()
                
                Timber.i("Newsletter ($isEnabled) stored")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.w(error)
                
                emitter.onError(error)
            }
        }

    /**
     * Persists nothing; it forwards the summary as the payload of a TRAINING_FINISHED event.
     */
    override fun saveUser(trainingSummary: TrainingSummaryDTO) = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.TRAINING_FINISHED to trainingSummary)
            
            emitter.onComplete()
        }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getApiToken that follows sees the new tokens.
     */
    override fun saveApiToken(tokens: ApiTokenDTO) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putString(apiAccessTokenKey, tokens.access)
                        .putString(apiRefreshTokenKey, tokens.refresh)
                        .apply()
                
                Timber.i("Api tokens stored")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.e(error)
                
                emitter.onError(error)
            }
        }

    /**
     * Like clearPreferences, this touches no stored data and only emits ACCOUNT_DELETED.
     */
    override fun clearUserData() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.ACCOUNT_DELETED to null)
            
            emitter.onComplete()
        }

    /**
     * Emits the same SESSION_EXPIRED event as saveVersion, but writes nothing.
     */
    override fun clearSettings() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.SESSION_EXPIRED to null)
            
            emitter.onComplete()
        }

    /**
     * Emits NEW_TRAINING_PLAN_ADDED with a null payload; preferences are unchanged.
     */
    override fun clearTokens() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.NEW_TRAINING_PLAN_ADDED to null)
            
            emitter.onComplete()
        }

    /**
     * Writes -1, the same value getVersion returns for a missing entry, so afterwards getVersion
     * reads as if nothing had been saved.
     */
    override fun clearApiToken() = Completable.create { emitter ->
            sharedPreferences.edit().putInt(videoStatusIdKey, -1).apply()
            emitter.onComplete()
        }

    /**
     * Emits NEW_HYDRATION_PLAN_ADDED only; the stored profile entries are left in place.
     */
    override fun clearFacebookProfile() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.NEW_HYDRATION_PLAN_ADDED to null)
            
            emitter.onComplete()
        }

    /**
     * Emits TRAINING_AVAILABLE only; the body measurement entries stay stored.
     */
    override fun clearUserProfile() = Completable.create { emitter ->
            actionSubject.onNext(NotificationType.TRAINING_AVAILABLE to null)
            
            emitter.onComplete()
        }

    /**
     * Reads the flag written by setPushEnabled and returns false until that runs.
     */
    override fun isLoggedIn(): Single<Boolean> = Single.create { emitter ->
            try {
                emitter.onSuccess(sharedPreferences.getBoolean(newsletterKey, false))
            } catch (error: Throwable) {
                emitter.tryOnError(error)
            }
        }

    /**
     * Replaces only the API access token and leaves the stored refresh token as it was.
     */
    override fun saveEmail(token: String) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putString(apiAccessTokenKey, token)
                        .apply()
                
                Timber.i("Access token stored")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.e(error)
                
                emitter.onError(error)
            }
        }

    /**
     * The date is formatted as dd.MM.yyyy with Locale.ROOT, so the text does not vary with the
     * device locale, and the time of day is dropped. Each albumId keeps one entry: clicking album
     * 5 on two days keeps only the later day.
     */
    override fun saveLastSyncDate(clickedDate: Date, albumId: Int) =
            Completable.create { emitter ->
                try {
                    if (!this::localAlbumsClickedStatuses.isInitialized) {
                        localAlbumsClickedStatuses = readLocalAlbumsClickedStatuses()
                    }
                    
                    localAlbumsClickedStatuses[albumId] =
                            SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(clickedDate)
                    
                    localAlbumsClickedStatusesAdapter.toJson(localAlbumsClickedStatuses)
                            .let { json ->
                                sharedPreferences
                                        .edit()
                                        .putString(localAlbumsClickedStatusesKey, json)
                                        .apply()
                            }
                    
                    emitter.onComplete()
                } catch (error: Throwable) {
                    emitter.onError(error)
                }
            }

    /**
     * Reads the Long written by setSelectedAlbumId and returns -1 when unset. A value stored under
     * this key with another type makes getLong throw, which fails the Single.
     */
    override fun getLastSyncTime(): Single<Long> = Single.create { emitter ->
            try {
                emitter.onSuccess(sharedPreferences.getLong(myProfileIdKey, -1))
            } catch (error: Throwable) {
                emitter.tryOnError(error)
            }
        }

    /**
     * If the popup status flag is true, the result is false. Otherwise it is the stored
     * shouldDisplayPopup value, defaulting to true. setDebugMode always sets the status flag, so
     * this returns false afterwards until clearUserSettings resets it.
     */
    override fun isFirstLaunch(): Single<Boolean> = Single.create { emitter ->
            try {
                emitter.onSuccess(
                        when (sharedPreferences.getBoolean(popupStatusKey, false)) {
                            true            -> false
                            else            -> sharedPreferences.getBoolean(shouldDisplayPopupKey,
                                    true)
                        }
                )
            } catch (error: Throwable) {
                emitter.tryOnError(error)
            }
        }

    /**
     * Returns the subject itself, so subscribers receive only events emitted after they subscribe;
     * nothing is replayed.
     */
    override fun observeStatusChanges(): Observable<Pair<NotificationType, Any?>> = actionSubject

    override fun setSelectedAlbumId(albumId: Long) = Completable.create { emitter ->
            try {
                sharedPreferences
                        .edit()
                        .putLong(myProfileIdKey, albumId)
                        .apply()
                
                Timber.i("My profile id stored")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.e(error)
                
                emitter.onError(error)
            }
        }

    /**
     * Persists nothing; it forwards the status object as the payload of DORROREL_DONE.
     */
    override fun saveDorrorelStatus(currentDorrorelStatus: CurrentDorrorelStatusDTO) =
            Completable.create { emitter ->
                actionSubject.onNext(NotificationType.DORROREL_DONE to currentDorrorelStatus)
                
                emitter.onComplete()
            }

    /**
     * Both flags go through one editor, so they are applied together. The stored display flag is
     * the inverse of isDismissed, while the status flag is always set to true.
     */
    override fun setDebugMode(isDismissed: Boolean) = Completable.create { emitter ->
            try {
                sharedPreferences.edit()
                        .putBoolean(shouldDisplayPopupKey, !isDismissed)
                        .putBoolean(popupStatusKey, true)
                        .apply()
                
                Timber.i("Popup status ($isDismissed) stored")
                
                emitter.onComplete()
            } catch (error: Throwable) {
                Timber.w(error)
                
                emitter.onError(error)
            }
        }
    
}
