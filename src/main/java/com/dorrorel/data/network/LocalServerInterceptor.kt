package com.dorrorel.data.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URL

/**
 * The setting `com.dorrorel.server` (a system property holding a base URL, e.g. a stand-in server on this machine)
 * points every request of the app at that server, keeping its path and query. Without it, requests go where the
 * app's URLs say.
 */
object LocalServerInterceptor : Interceptor {

    private val server get() = System.getProperty("com.dorrorel.server")?.toHttpUrlOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = server ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    fun redirect(url: URL): URL = server?.let { URL(it.scheme, it.host, it.port, url.file) } ?: url
}
