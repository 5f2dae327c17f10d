package com.dorrorel.hydration

import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.domain.entity.HydrationAlert
import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.mapper.toApiHydrationAlertDTO
import com.dorrorel.mapper.toDomain
import com.dorrorel.mapper.toDomainFromApi
import com.squareup.moshi.Moshi
import f.c.b_2
import f.c.e0.g_2
import f.c.p
import f.c.w
import h.b0
import h.h0

class HydrationRepositoryImpl(
    private val sharedPreferencesData: PreferencesData,
    private val apiData: ApiService,
    private val moshi: Moshi
) : HydrationRepository{
    /**
     * Remote calls send "Bearer <token>". A token that already carries the scheme would be
     * prefixed twice.
     */
    override fun getHydrationPlan(authorization: String): p<HydrationAlert> {
        return apiData
            .getMyHydrationPlan("Bearer $authorization")
            .r(ApiHydrationPlanMapper::toHydrationAlert)
            .w()
    }

    override fun clearAlerts(): b_2 {
        return sharedPreferencesData.clearVimeoCache()
    }

    override fun getHydrationAlerts(): w<HydrationAlert> {
        return sharedPreferencesData.readHydrationAlert().r(LocalHydrationAlertMapper)
    }

    override fun createHydrationPlan(authorization: String, hydrationAlert: HydrationAlert): p<HydrationAlert> {
        // The JSON is serialized from the DTO, not the domain object, so the body's shape follows
        // ApiHydrationAlertDTO and its Moshi adapter.
        val dto = hydrationAlert.toApiHydrationAlertDTO()
        val json = moshi.adapter<ApiHydrationAlertDTO>(ApiHydrationAlertDTO::class.java).toJson(dto)
        // Tagged application/json so the body is read as JSON rather than plain text.
        val body = h0.d(b0.d("application/json"), json)
        return apiData.createHydrationPlan(
            "Bearer $authorization",
            body
        ).r(ApiHydrationAlertMapper)
            .w()
    }

    override fun updateHydrationAlert(authorization: String, hydrationAlert: HydrationAlert): b_2 {
        // Builds the body the same way as createHydrationPlan. Keep the two in step if the DTO
        // changes.
        val dto = hydrationAlert.toApiHydrationAlertDTO()
        val json = moshi.adapter<ApiHydrationAlertDTO>(ApiHydrationAlertDTO::class.java).toJson(dto)
        val body = h0.d(b0.d("application/json"), json)
        // The alert is addressed by its alertId, so hydrationAlert must already carry a valid one.
        return apiData.updateHydrationAlert(hydrationAlert.alertId, "Bearer ${authorization}", body)
    }

    override fun clearLocalAlerts(): b_2 {
        return sharedPreferencesData.clearFacebookProfile()
    }

    override fun isAlertEnabled(): w<Boolean> {
       return sharedPreferencesData.isLoggedIn()
    }

    /**
     * The data-layer HydrationAlert shares its simple name with the domain type, so it is written
     * fully qualified here.
     */
    private object LocalHydrationAlertMapper: g_2<com.dorrorel.data.model.HydrationAlert, HydrationAlert> {
        override fun a(it: com.dorrorel.data.model.HydrationAlert): HydrationAlert {
            return it.toDomain()
        }
    }

    /**
     * Used through a method reference rather than as a g_2. It converts the same way as
     * ApiHydrationAlertMapper.
     */
    private object ApiHydrationPlanMapper {
        fun toHydrationAlert(it: ApiHydrationAlertDTO): HydrationAlert {
            return it.toDomainFromApi()
        }
    }

    private object ApiHydrationAlertMapper: g_2<ApiHydrationAlertDTO, HydrationAlert> {
        override fun a(it: ApiHydrationAlertDTO): HydrationAlert {
            return it.toDomainFromApi()
        }
    }

}
