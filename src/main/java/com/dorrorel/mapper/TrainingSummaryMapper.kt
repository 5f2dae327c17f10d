/*
 * Maps a calendar DTO into a domain TrainingSummaryCalendarItem, in one direction only; the DTO's
 * isTodayDate becomes isToday.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.TrainingSummaryCalendarItemDTO
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem

internal object TrainingSummaryMapper {

	internal fun TrainingSummaryCalendarItemDTO.toDomain() = TrainingSummaryCalendarItem(
		date = date,
		isTrainingDone = isTrainingDone,
		isToday = isTodayDate
	)
}
