/*
 * Serializes locally held data with Moshi and uploads it through ApiService, with one call per
 * kind of data. Each method builds a JSON RequestBody, prefixes the token with "Bearer " and
 * returns the API's Completable. Feeds are mapped to DTOs before serialization. The hydration
 * alert is mapped only when it is set. Video statuses are serialized as given.
 */
package com.dorrorel.repository

import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.model.BodyMeasurementFeed
import com.dorrorel.data.model.LocalVideoStatus
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.Feed
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.HydrationAlertUtil.isUnset
import com.dorrorel.mapper.toDTO
import com.dorrorel.mapper.toApiHydrationAlertDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SyncServiceImpl(
    private val moshi: Moshi,
    private val apiData: ApiService
) : SyncRepository {

    override fun saveEntries(
        authorization: String,
        localFeeds: List<Feed>
    ): Completable {
        // The list's element type must be given explicitly because generic type arguments are
        // erased at runtime.
        val type = Types.newParameterizedType(List::class.java, BodyMeasurementFeed::class.java)
        val collectionAdapter: JsonAdapter<List<BodyMeasurementFeed>> = moshi.adapter(type)

        // An empty feed list still produces a request, with an empty JSON array as its body.
        val requestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            collectionAdapter.toJson(localFeeds.map { it.toDTO() })
        )

        return apiData.synchronizeAndroidFeed("Bearer $authorization", requestBody)
    }

    override fun saveHydrationAlert(
        authorization: String,
        hydrationAlert: HydrationAlert
    ): Completable {
        // An unset alert is sent as an empty body.
        val requestBody = if (isUnset(hydrationAlert)) {
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                ""
            )
        } else {
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                moshi.adapter(ApiHydrationAlertDTO::class.java).toJson(
                    hydrationAlert.toApiHydrationAlertDTO()
                )
            )
        }

        // The same endpoint receives both the unset and the serialized form of the alert.
        return apiData.submitHydrationAlert("Bearer $authorization", requestBody)
    }

    override fun saveLocalStatusMap(
        authorization: String,
        videoStatuses: Map<Int, List<LocalVideoStatus>>
    ): Completable {
        val type = Types.newParameterizedType(List::class.java, LocalVideoStatus::class.java)
        // Keys use the boxed Integer class, since Map keys cannot be the primitive int. Moshi
        // writes these numeric keys as JSON object names, so key 3 becomes "3".
        val typeMap = Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, type)
        val mapAdapter: JsonAdapter<Map<Int, List<LocalVideoStatus>>> = moshi.adapter(typeMap)

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            mapAdapter.toJson(videoStatuses))

        return apiData.createAndroidVideoStatus("Bearer $authorization", body)
    }
}
