/*
 * Declares profile operations: reading the stored Facebook profile and a completion flag, clearing
 * settings, a public toggle, and token-based fetching and renaming of the user's own profile.
 */
package com.dorrorel.f.b.profile

import com.dorrorel.model.MyProfile
import com.dorrorel.model.UserProfile

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ProfileRepository {
    fun getFacebookProfile(): Single<UserProfile>
    fun observeProfileComplete(): Single<Boolean>
    fun clearProfile(): Completable
    fun getMyProfile(authorization: String): Observable<MyProfile>
    fun setProfilePublic(isPublic: Boolean): Completable
    fun updateUserName(authorization: String, userId: Long, userName: String): Completable
}
