package com.dorrorel.facebook

import android.os.Bundle
import com.facebook.a
import com.facebook.e_2
import com.facebook.i_2
import com.facebook.l
import com.dorrorel.data.model.facebook.FacebookUserDTO
import com.squareup.moshi.r
import f.c.w
import f.c.x
import f.c.z
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class FacebookLoginServiceImpl(
        private val moshi: r,
        callbackManager: e_2
) : FacebookLoginService {

    /**
     * Emits true only when a current token exists and its F() check is false. Errors go through d.
     */
    override fun isLoggedIn(): w<Boolean> = w.e(AccessTokenChecker)

    override fun fetchUserProfile(accessToken: a): w<FacebookUserDTO> {
        return w.e { emitter ->
            try {
                // The callback runs when the request completes, so errors inside it go to the
                // emitter rather than to the outer catch.
                val request: i_2 = i_2.K(accessToken) { jsonObject: JSONObject?, response: l? ->
                    try {
                        var userProfile = FacebookUserDTO()
                        try {
                            val adapter = moshi.c(FacebookUserDTO::class.java)
                            // A null jsonObject turns into the string "null", which Moshi reads as
                            // null. The !! then throws, and the Throwable branch handles it.
                            val fromJson: FacebookUserDTO? = adapter.fromJson(jsonObject.toString())
                            userProfile = fromJson!!
                        } catch (e: IOException) {
                            e.printStackTrace()
                            emitter.d(e)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            emitter.a(e)
                        }
                        emitter.c(userProfile)
                    } catch (th: JSONException) {
                        th.printStackTrace()
                        emitter.d(th)
                    }
                }
                val parameters = Bundle()
                // Limits the Graph response to these fields. picture.type(large) asks for the
                // large profile picture.
                parameters.putString("fields", "id, first_name, picture.type(large), email")
                request.a0(parameters)
                // Parameters must be attached before i() sends the request.
                request.i()
            } catch (e: Throwable) {
                emitter.d(e)
            }
        }
    }

    private object AccessTokenChecker : z<Boolean> {
        override fun a(it: x<Boolean>) {
            try {
                val currentAccessToken = a.g()
                it.c(currentAccessToken != null && !currentAccessToken.F())
            } catch (e: Throwable) {
                it.d(e)
            }
        }
    }
}
