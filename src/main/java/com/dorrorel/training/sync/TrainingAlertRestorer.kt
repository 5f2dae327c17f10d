/*
 * Adds no methods to SchedulingCompletable; the constructor only stores the training repository.
 */
package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.scheduling.SchedulingCompletable

class TrainingAlertRestorer(
        private val trainingAlertDataSource: TrainingRepository
) : SchedulingCompletable()
