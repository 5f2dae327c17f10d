/*
 * Reads a failed response's error body as JSON and returns its "message" field; an empty or
 * malformed body yields null.
 */
package com.dorrorel.mapper

import com.dorrorel.model.ApiError
import org.json.JSONObject
import retrofit2.Response

fun Response<*>.parseError(): ApiError? = try {
    val body = errorBody()?.string().orEmpty()
    val json = JSONObject(body)
    val msg = if (json.has("message")) json.getString("message") else null
    ApiError(message = msg)
} catch (_: Throwable) { null }
