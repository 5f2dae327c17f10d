/*
 * Builds three Retrofit services over two OkHttp clients: one for Vimeo, one for the app's own API
 * and one for uploads to absolute URLs. The Vimeo and upload services share a client with no
 * authenticator. The API client adds TokenAuthenticator, so a 401 there can be retried with a
 * refreshed token. Both clients run the same interceptor instances in the same order and use
 * RxJava 2 call adapters with Moshi converters, all built once in init.
 */
package com.dorrorel.data.network

import android.content.Context
import com.dorrorel.local.storage.PreferencesData
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import timber.log.Timber
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient(moshi: Moshi, sharedPreferencesData: PreferencesData, context: Context) {

    private var httpClient: OkHttpClient
    private var loggingInterceptor: HttpLoggingInterceptor
    private var connectivityInterceptor: ConnectivityInterceptor
    private var retrofitBuilder: Retrofit.Builder
    private var vimeoRetrofit: Retrofit
    val vimeoService: VimeoService

    private var apiHttpClient: OkHttpClient
    private var apiRetrofitBuilder: Retrofit.Builder
    private var apiRetrofit: Retrofit
    val apiService: ApiService

    private var s3RetrofitBuilder: Retrofit.Builder
    private var s3Retrofit: Retrofit
    val s3Service: S3UploadService

    init {
        loggingInterceptor = HttpLoggingInterceptor(HttpLogger)
        // BODY prints full request and response headers and bodies through HttpLogger.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        connectivityInterceptor = ConnectivityInterceptor(context)

        val unit = TimeUnit.SECONDS
        // Every timeout is 300 seconds; callTimeout caps the whole call, retries and redirects
        // included, at that same limit.
        val timeout = 300L
        httpClient = OkHttpClient.Builder().apply {
            addInterceptor(LocalServerInterceptor)
            // Application interceptors run in the order added, so logging happens before the
            // connectivity check; an offline request is logged and then fails when the
            // connectivity interceptor throws.
            addInterceptor(loggingInterceptor)
            addInterceptor(connectivityInterceptor)
            connectTimeout(timeout, unit)
            readTimeout(timeout, unit)
            writeTimeout(timeout, unit)
            callTimeout(timeout, unit)
        }.build()
        retrofitBuilder = Retrofit.Builder().apply {
            client(httpClient)
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            baseUrl("https://api.vimeo.com")
        }
        vimeoRetrofit = retrofitBuilder.build()
        vimeoService = vimeoRetrofit.create(VimeoService::class.java)

        apiHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(LocalServerInterceptor)
            addInterceptor(loggingInterceptor)
            addInterceptor(connectivityInterceptor)
            // Only this client gets the authenticator; a 401 from Vimeo or an upload reaches the
            // caller unchanged.
            authenticator(TokenAuthenticator(sharedPreferencesData, moshi))
            connectTimeout(timeout, unit)
            readTimeout(timeout, unit)
            writeTimeout(timeout, unit)
            callTimeout(timeout, unit)
        }.build()
        apiRetrofitBuilder = Retrofit.Builder().apply {
            client(apiHttpClient)
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            // The trailing slash is needed so relative paths such as auth/users/me/ resolve under
            // /api/ rather than replacing its last segment.
            baseUrl("https://server.example/api/")
        }
        apiRetrofit = apiRetrofitBuilder.build()
        apiService = apiRetrofit.create(ApiService::class.java)

        // Uploads always go to an absolute @Url, so the base URL is only a placeholder.
        s3RetrofitBuilder = Retrofit.Builder().apply {
            client(httpClient)
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            baseUrl("http://localhost/")
        }
        s3Retrofit = s3RetrofitBuilder.build()
        s3Service = s3Retrofit.create(S3UploadService::class.java)
    }

    /**
     * Sends each OkHttp log line to Timber at debug level.
     */
    private object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Timber.d(message)
        }
    }

}
