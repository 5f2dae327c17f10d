package com.dorrorel.hydration

import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.HydrationAlert
import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.mapper.toApiHydrationAlertDTO
import com.dorrorel.mapper.toDomain
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class HydrationRepositoryImpl(
    private val sharedPreferencesData: PreferencesData,
    private val apiData: ApiService,
    private val moshi: Moshi
) : HydrationRepository{
    /**
     * For a token "abc" the request carries "Bearer abc"; the returned DTO is then converted by
     * ApiHydrationPlanMapper.
     */
    override fun getHydrationPlan(authorization: String): Observable<HydrationAlert> {
        return apiData
            .getMyHydrationAlert("Bearer $authorization")
            .map(ApiHydrationPlanMapper::toHydrationAlert)
            .toObservable()
    }

    override fun clearAlerts(): Completable {
        return sharedPreferencesData.clearVimeoCache()
    }

    override fun getHydrationAlerts(): Single<HydrationAlert> {
        // Reads the stored data-layer HydrationAlert and converts it to the domain type of the
        // same name.
        return sharedPreferencesData.getUserSettings().map(LocalHydrationAlertMapper)
    }

    override fun createHydrationPlan(authorization: String, hydrationAlert: HydrationAlert): Observable<HydrationAlert> {
        // Create and update build the body in the same way: DTO, then JSON, then RequestBody. A
        // fresh adapter is requested from Moshi on each call.
        val dto = hydrationAlert.toApiHydrationAlertDTO()
        val json = moshi.adapter<ApiHydrationAlertDTO>(ApiHydrationAlertDTO::class.java).toJson(dto)
        // toMediaTypeOrNull returns null only for a malformed string; this constant parses, so the
        // body carries the JSON content type.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)
        // The server's reply is mapped back to a domain HydrationAlert, so callers receive the
        // alert as the server returned it rather than the one they passed in.
        return apiData.createHydrationAlert(
            "Bearer $authorization",
            body
        ).map(ApiHydrationAlertMapper)
            .toObservable()
    }

    /**
     * Unlike create, this returns only completion, and no reply from the server is mapped.
     */
    override fun updateHydrationAlert(authorization: String, hydrationAlert: HydrationAlert): Completable {
        val dto = hydrationAlert.toApiHydrationAlertDTO()
        val json = moshi.adapter<ApiHydrationAlertDTO>(ApiHydrationAlertDTO::class.java).toJson(dto)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)
        // The alert is addressed by its id, so hydrationAlert must already carry a valid one.
        return apiData.updateHydrationAlert(hydrationAlert.id, "Bearer ${authorization}", body)
    }

    override fun clearLocalAlerts(): Completable {
        return sharedPreferencesData.clearFacebookProfile()
    }

    override fun isAlertEnabled(): Single<Boolean> {
       return sharedPreferencesData.isAuthorized()
    }

    /**
     * The input type is fully qualified because the imported domain HydrationAlert already takes
     * the short name.
     */
    private object LocalHydrationAlertMapper: Function<com.dorrorel.data.model.HydrationAlert, HydrationAlert> {
        override fun apply(it: com.dorrorel.data.model.HydrationAlert): HydrationAlert {
            return it.toDomain()
        }
    }

    /**
     * Used through a method reference rather than as a Function. It converts the same way as
     * ApiHydrationAlertMapper.
     */
    private object ApiHydrationPlanMapper {
        fun toHydrationAlert(it: ApiHydrationAlertDTO): HydrationAlert {
            return it.toDomain()
        }
    }

    /**
     * A Function object, passed to map as an instance in createHydrationPlan.
     */
    private object ApiHydrationAlertMapper: Function<ApiHydrationAlertDTO, HydrationAlert> {
        override fun apply(it: ApiHydrationAlertDTO): HydrationAlert {
            return it.toDomain()
        }
    }

}
