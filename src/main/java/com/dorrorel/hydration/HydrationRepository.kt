package com.dorrorel.hydration

import com.dorrorel.domain.entity.HydrationAlert
import f.c.b_2
import f.c.p
import f.c.w

/**
 * Methods taking authorization expect the bare token. HydrationRepositoryImpl adds the Bearer
 * scheme itself.
 */
interface HydrationRepository {
    fun getHydrationPlan(authorization: String): p<HydrationAlert>
    fun clearAlerts(): b_2
    fun getHydrationAlerts(): w<HydrationAlert>
    fun createHydrationPlan(authorization: String, hydrationAlert: HydrationAlert): p<HydrationAlert>
    fun updateHydrationAlert(authorization: String, hydrationAlert: HydrationAlert): b_2
    fun clearLocalAlerts(): b_2
    fun isAlertEnabled(): w<Boolean>
}
