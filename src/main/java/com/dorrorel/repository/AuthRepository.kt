/*
 * Declares the authentication operations: email and password login, Facebook and Google login,
 * sign-up, password reset and logout. loginWithPassword and the two social logins emit an
 * ApiToken, while the other operations only signal completion.
 */
package com.dorrorel.repository

import com.dorrorel.model.ApiToken
import io.reactivex.Completable
import io.reactivex.Observable

interface AuthRepository {
    fun loginWithEmail(email: String, password: String, keepLoggedIn: Boolean): Completable
    fun logout(): Completable
    fun loginWithFacebook(userId: String, accessToken: String, email: String): Observable<ApiToken>
    fun loginWithGoogle(googleId: String, accessToken: String, email: String): Observable<ApiToken>
    fun setAuthorization(authorization: String): Completable
    fun signUp(email: String, password: String, keepLoggedIn: Boolean): Completable
    fun resetPassword(email: String): Completable
    fun loginWithPassword(email: String, password: String): Observable<ApiToken>

}
