/*
 * Declares the reactive contract for the app's local preference store. Clears and most saves
 * return a Completable, and reads return a Single. Status changes and body measurement items are
 * Observables that can emit repeatedly.
 */
package com.dorrorel.local.storage

import com.dorrorel.data.model.ApiTokenDTO
import com.dorrorel.data.model.BmrDataDTO
import com.dorrorel.data.model.BodyMeasurementFeed
import com.dorrorel.data.model.HydrationAlert
import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.data.model.LocalVideoStatus
import com.dorrorel.data.model.NotificationType
import com.dorrorel.data.model.TrainingSummaryDTO
import com.dorrorel.data.model.facebook.UserProfileDTO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

interface PreferencesData {
    fun clearPreferences(): Completable
    fun clearTokens(): Completable
    fun clearUserSettings(): Completable
    fun clearUserData(): Completable
    fun clearUserProfile(): Completable
    fun clearFacebookProfile(): Completable
    /**
     * AuthRepositoryImpl.logout delegates here, so logging out consists of exactly this call.
     */
    fun clearSession(): Completable
    fun setDebugMode(debugMode: Boolean): Completable
    fun saveDorrorelStatus(currentDorrorelStatus: CurrentDorrorelStatusDTO): Completable
    fun saveVersion(version: Int): Completable
    fun getVersion(): Single<Int>
    /**
     * Each emission pairs a NotificationType with an untyped payload that may be null, so
     * subscribers must cast the second element according to the type.
     */
    fun observeStatusChanges(): Observable<Pair<NotificationType, Any?>>
    fun observeItems(): Observable<List<BodyMeasurementFeed>>
    fun saveSelection(lastEditedItemType: LocalVideoStatus, selectedItem: Int): Completable
    fun getLanguages(): Single<Map<Int, String>>
    /**
     * The sync date is stored together with a version number, and it is read back through
     * getLastSyncTime as a Long rather than a Date.
     */
    fun saveLastSyncDate(lastSyncDate: Date, version: Int): Completable
    fun getLastSyncTime(): Single<Long>
    fun isFirstLaunch(): Single<Boolean>
    fun isAuthorized(): Single<Boolean>
    fun isLoggedIn(): Single<Boolean>
    fun getMealsByDay(): Single<Map<Int, List<LocalVideoStatus>>>
    fun saveUser(user: TrainingSummaryDTO): Completable
    fun getProfile(): Single<BmrDataDTO>
    /**
     * Unlike the other saves, this returns a Single, so callers receive a BmrDataDTO when the
     * write finishes.
     */
    fun saveUserProfile(user: BmrDataDTO): Single<BmrDataDTO>
    fun getFacebookProfile(): Single<UserProfileDTO>
    fun saveApiToken(apiToken: ApiTokenDTO): Completable
    fun getApiToken(): Single<ApiTokenDTO>
    fun clearApiToken(): Completable
    fun saveEmail(email: String): Completable
    fun getEmail(): Single<String>
    fun setPushEnabled(enabled: Boolean): Completable
    /**
     * SettingsRepositoryImpl.setEnabled writes through this method, not through setPushEnabled.
     */
    fun saveNotificationsEnabled(enabled: Boolean): Completable
    fun setSelectedAlbumId(albumId: Long): Completable
    fun getUserSettings(): Single<HydrationAlert>
    fun saveLanguage(languageCode: String): Completable
    fun clearVimeoCache(): Completable
    fun clearSettings(): Completable
}
