/*
 * Holds a HydrationRepository but defines no operations of its own.
 */
package com.dorrorel.core.usecase.hydration

import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingCompletable

class HydrationAlertBaseUseCase(private val hydrationAlertDataSource: HydrationRepository) : SchedulingCompletable()
