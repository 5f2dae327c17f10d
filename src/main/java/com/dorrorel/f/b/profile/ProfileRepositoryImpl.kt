/*
 * Implements ProfileRepository over two sources. Local PreferencesData serves the Facebook
 * profile, the completion flag, clearing and the public toggle, and ApiService serves fetching and
 * updating the user's own profile. Network calls prefix the given token with "Bearer ", so callers
 * pass the bare token. DTO results are converted to domain models through stateless Function
 * objects, and local results are otherwise returned as they come.
 */
package com.dorrorel.f.b.profile

import com.dorrorel.data.model.MyProfileDTO
import com.dorrorel.data.model.facebook.UserProfileDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.facebook.mapper.toDomain
import com.dorrorel.mapper.profileToDomain
import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.model.MyProfile
import com.dorrorel.model.UserProfile

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

class ProfileRepositoryImpl(
    private val apiData: ApiService,
    private val sharedPreferencesData: PreferencesData
) : ProfileRepository {

    override fun getFacebookProfile(): Single<UserProfile> {
        return sharedPreferencesData.getFacebookProfile()
            .map(FacebookProfileMapper)
    }

    /**
     * Answers with the stored first-launch value directly, with no transformation.
     */
    override fun observeProfileComplete(): Single<Boolean> {
        return sharedPreferencesData.isFirstLaunch()
    }

    override fun clearProfile(): Completable {
        return sharedPreferencesData.clearUserSettings()
    }

    override fun getMyProfile(authorization: String): Observable<MyProfile> {
        // For a token abc the header value is Bearer abc. The single response is mapped, then
        // turned into an Observable that emits once and completes.
        return apiData.getMyProfile("Bearer $authorization")
            .map(MyProfileMapper)
            .toObservable()
    }

    // the remaining parameter keeps the API's default value
    override fun updateUserName(authorization: String, userId: Long, userName: String): Completable {
        return apiData.updateMyProfile(
            userId = userId,
            accessToken = "Bearer $authorization",
            userName = userName
        )
    }

    /**
     * Writes the flag through setDebugMode in local preferences; nothing is sent to the server
     * here.
     */
    override fun setProfilePublic(isPublic: Boolean): Completable {
        return sharedPreferencesData.setDebugMode(isPublic)
    }

    private object MyProfileMapper: Function<MyProfileDTO, MyProfile> {
        override fun apply(userProfile: MyProfileDTO) = profileToDomain(userProfile)
    }

    private object FacebookProfileMapper: Function<UserProfileDTO, UserProfile> {
        override fun apply(userProfile: UserProfileDTO) = userProfile.toDomain()
    }
}
