package com.dorrorel.data.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

// Synthetic HTTP error so callers can handle a missing connection like any other API error.
class NoInternetException : HttpException(Response.error<Any>(499, ResponseBody.create("application/json".toMediaTypeOrNull(), "{\"message\":\"Brak dostępu do internetu. Sprawdź swoje połączenie!\"}")))
