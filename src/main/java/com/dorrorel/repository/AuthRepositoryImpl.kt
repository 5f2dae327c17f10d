package com.dorrorel.repository

import com.dorrorel.data.network.ApiService
import com.dorrorel.model.ApiToken
import com.dorrorel.mapper.TokenMapper.toDomain
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Implementation of the [AuthRepository] interface
 *
 * It has an implementation of services needed for the login.
 */

class AuthRepositoryImpl(private val apiData: ApiService, private val preferencesData: PreferencesData) :AuthRepository{

    override fun loginWithEmail(email: String, password: String, keepLoggedIn: Boolean): Completable {
        return apiData.bindAccounts(email, password, keepLoggedIn)
    }

    /**
     * Makes no network call, so the session is ended locally only.
     */
    override fun logout(): Completable = preferencesData.clearSession()

    /**
     * The service takes the email first, then the Facebook user id and access token, so the
     * argument order differs from this method's signature. loginWithGoogle below reorders its
     * arguments the same way.
     */
    override fun loginWithFacebook(facebookUserId: String, facebookAccessToken: String, email: String): Observable<ApiToken> =
        apiData.loginUserByFacebook(email, facebookUserId, facebookAccessToken)
            .toObservable()
            .map { it.toDomain() }

    override fun loginWithGoogle(googleUserId: String, googleAccessToken: String, email: String): Observable<ApiToken> =
        apiData.loginUserByGoogle(email, googleUserId, googleAccessToken)
            .toObservable()
            .map { it.toDomain() }

    override fun setAuthorization(authorization: String): Completable {
        return apiData.deleteAccount("Bearer $authorization")
    }

    override fun signUp(email: String, password: String, keepLoggedIn: Boolean): Completable {
        return apiData.registerUser(email, password, keepLoggedIn)
    }

    override fun resetPassword(email: String): Completable {
        return apiData.sendResetPasswordEmail(email)
    }

    /**
     * Like the social logins, the single response becomes exactly one mapped ApiToken emission.
     */
    override fun loginWithPassword(email: String, password: String): Observable<ApiToken> =
        apiData.loginUser(email, password)
            .toObservable()
            .map { it.toDomain() }
}
