/*
 * Declares hydration alert access. The calls that take an authorization string fetch, create and
 * update a plan. The calls without a token read an alert, read an enabled flag and clear alerts.
 */
package com.dorrorel.hydration

import com.dorrorel.model.HydrationAlert
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface HydrationRepository {
    fun getHydrationPlan(authorization: String): Observable<HydrationAlert>
    fun clearAlerts(): Completable
    fun getHydrationAlerts(): Single<HydrationAlert>
    fun createHydrationPlan(authorization: String, hydrationAlert: HydrationAlert): Observable<HydrationAlert>
    fun updateHydrationAlert(authorization: String, hydrationAlert: HydrationAlert): Completable
    fun clearLocalAlerts(): Completable
    fun isAlertEnabled(): Single<Boolean>
}
