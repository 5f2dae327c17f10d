package com.dorrorel.mapper

import com.dorrorel.data.model.TrainingSummaryDTO
import com.dorrorel.model.TrainingSummary

internal object TrainingMapper {
	internal fun TrainingSummary.toData() = TrainingSummaryDTO(
		trainingTitle = trainingTitle,
		trainingDuration = trainingDuration,
		isTrainingDone = isTrainingDone
	)

	internal fun TrainingSummaryDTO.toDomain() = TrainingSummary(
		trainingTitle = trainingTitle,
		trainingDuration = trainingDuration,
		isTrainingDone = isTrainingDone
	)
}
