/*
 * Wraps Facebook SDK calls in RxJava Singles that do their work only when subscribed. isLoggedIn
 * checks the SDK's current access token. fetchUserProfile sends an asynchronous Graph me request
 * with a fixed field list, then parses the reply with Moshi inside the request callback.
 */
package com.dorrorel.facebook

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.dorrorel.data.model.facebook.FacebookUserDTO
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class FacebookLoginServiceImpl(
        private val moshi: Moshi,
        callbackManager: CallbackManager
) : FacebookLoginService {

    /**
     * Emits true only when a current token exists and is not expired. Errors go through onError.
     */
    override fun isLoggedIn(): Single<Boolean> = Single.create(AccessTokenChecker)

    override fun fetchUserProfile(accessToken: AccessToken): Single<FacebookUserDTO> {
        return Single.create { emitter ->
            try {
                // The callback runs later, when the Graph response arrives, so the emitter is
                // completed from there and not from the enclosing create block.
                val request: GraphRequest = GraphRequest.newMeRequest(accessToken) { jsonObject: JSONObject?, response: GraphResponse? ->
                    try {
                        var userProfile = FacebookUserDTO()
                        try {
                            val adapter = moshi.adapter(FacebookUserDTO::class.java)
                            // A null jsonObject becomes the text null, which Moshi reads as null.
                            // The !! then throws, and the error reaches the subscriber through
                            // tryOnError.
                            val fromJson: FacebookUserDTO? = adapter.fromJson(jsonObject.toString())
                            userProfile = fromJson!!
                        } catch (e: IOException) {
                            e.printStackTrace()
                            emitter.onError(e)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            emitter.tryOnError(e)
                        }
                        // The emitter takes only one terminal signal, so after an error above,
                        // this success is dropped and the empty DTO is never seen.
                        emitter.onSuccess(userProfile)
                    } catch (th: JSONException) {
                        th.printStackTrace()
                        emitter.onError(th)
                    }
                }
                val parameters = Bundle()
                parameters.putString("fields", "id, first_name, picture.type(large), email")
                request.parameters = parameters
                // Parameters must be attached before executeAsync() sends the request.
                request.executeAsync()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    /**
     * It holds no state, so one shared instance serves every subscription, and the token is read
     * fresh each time.
     */
    private object AccessTokenChecker : SingleOnSubscribe<Boolean> {
        override fun subscribe(it: SingleEmitter<Boolean>) {
            try {
                val currentAccessToken = AccessToken.getCurrentAccessToken()
                it.onSuccess(currentAccessToken != null && !currentAccessToken.isExpired)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }
    }
}
