/*
 * Fails each request before it leaves the device when the system reports no usable network, by
 * throwing NoInternetException from intercept instead of calling chain.proceed.
 */
package com.dorrorel.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val context: Context) : Interceptor {

    /**
     * Recomputed on every read, so each request sees the current state.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                    // A network counts only if it has a Wi-Fi, cellular or Ethernet transport; any
                    // other transport alone, or no active network, counts as offline.
                    return networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                }
                else -> {
                    // Below API 23 activeNetwork is not available, so the older NetworkInfo check
                    // is used.
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    return activeNetwork != null && activeNetwork.isConnected
                }
            }
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!this.isNetworkAvailable) {
            throw NoInternetException()
        }
        return chain.proceed(chain.request())
    }

}
