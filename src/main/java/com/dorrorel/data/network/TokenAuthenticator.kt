/*
 * Handles 401 answers from the API client by refreshing the access token and retrying the request
 * with a new Bearer header. It reads the stored token pair, posts the refresh token over a
 * separate HttpURLConnection, and on success returns the rebuilt request. When no token is stored,
 * no refresh token exists or the refresh fails, it returns null so OkHttp gives up. In those cases
 * a set_as_watched request goes to markVideoAsWatched, and most other requests clear session and
 * settings.
 */
package com.dorrorel.data.network

import android.net.Uri
import com.dorrorel.data.model.ApiTokenDTO
import com.dorrorel.local.storage.PreferencesData
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class TokenAuthenticator(private val sharedPreferencesData: PreferencesData, private val moshi: Moshi) : Authenticator {

    private val refreshUrl = LocalServerInterceptor.redirect(URL("https://server.example/api/auth/token/refresh/"))
    /**
     * Compared with matches, so the whole encoded path must fit, e.g.
     * /api/videostatus/42/set_as_watched/.
     */
    private val watchedVideoRegex = Regex("/api/videostatus/\\d+" +
            "/set_as_watched/")

    private fun clearSession() {
        sharedPreferencesData.clearSession()
                .andThen(sharedPreferencesData.clearSettings())
                .subscribe()
    }

    // Takes the video status id from the request URL (-1 when it cannot be found).
    private fun markVideoAsWatched(url: String) {
        val numberRegex = Regex("\\d+")
        val watchedVideoRegex = watchedVideoRegex.find(url)?.value ?: ""
        // Example: for /api/videostatus/42/set_as_watched/ the first digit run is 42, which is
        // passed to saveVersion.
        val videoIdString = numberRegex.find(watchedVideoRegex)?.value
        val videoId = if (videoIdString != null) Integer.parseInt(videoIdString) else -1
        sharedPreferencesData.clearSession()
                .andThen(sharedPreferencesData.saveVersion(videoId))
                .subscribe()
    }

    // Synchronous form POST of the refresh token; any non-200 answer yields null.
    private fun requestTokenRefresh(refresh: String?): ApiTokenDTO? {
        val builder = Uri.Builder()
        builder.appendQueryParameter("refresh", refresh)
        // appendQueryParameter encodes the token, so the body is refresh=<encoded token>; the
        // non-null assertion holds because one parameter was added.
        val query = builder.build().encodedQuery!!
        val connection: HttpURLConnection = refreshUrl.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doInput = true
        connection.doOutput = true
        val os = connection.outputStream
        val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
        writer.write(query)
        writer.flush()
        writer.close()
        os.close()
        connection.connect()
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            return null
        } else {
            val inputStream = connection.inputStream

            val responseString = BufferedReader(
                    InputStreamReader(inputStream, "UTF-8")).readLines().joinToString("")
            return moshi.adapter(ApiTokenDTO::class.java).fromJson(responseString)
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val requestUrl = response.request.url.encodedPath
        val apiToken = try {
            // blockingGet waits on the OkHttp thread for the stored token; a failure here ends the
            // retry without clearing the session.
            sharedPreferencesData.getApiToken().blockingGet()
        } catch (throwable: Throwable) {
            if (watchedVideoRegex.matches(requestUrl)) {
                markVideoAsWatched(requestUrl)
            }
            return null
        }
        if (apiToken.refresh == null) {
            if (watchedVideoRegex.matches(requestUrl)) {
                markVideoAsWatched(requestUrl)
            } else {
                clearSession()
            }
            return null
        } else {
            // Each failed branch returns null from authenticate, so refreshedToken is non-null
            // below.
            val refreshedToken = requestTokenRefresh(apiToken.refresh) ?: if (watchedVideoRegex.matches(requestUrl)) {
                markVideoAsWatched(requestUrl)
                return null
            } else {
                clearSession()
                return null
            }

            sharedPreferencesData.saveEmail(refreshedToken.access).subscribe()
            // Rebuilding from the failed request keeps its URL, method and body and only replaces
            // Authorization with the new access token.
            return response.request.newBuilder()
                    .header("Authorization", "Bearer ${refreshedToken.access}")
                    .build()
        }
    }
}
