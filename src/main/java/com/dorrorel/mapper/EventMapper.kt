/*
 * Converts a notification, given as a pair of type and payload, into a domain change event.
 * eventToDomain maps the type through eventTypeToDomain and converts the payload only when it is a
 * known DTO, so callers get back a pair of domain event and either a domain object or the raw
 * payload.
 */
package com.dorrorel.mapper

import com.dorrorel.model.ChangeEvent
import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.data.model.NotificationType
import com.dorrorel.data.model.TrainingSummaryDTO

/**
 * This when has no else branch, so it must cover every NotificationType. A new NotificationType
 * constant stops this from compiling until a matching branch is added here.
 */
fun eventTypeToDomain(eventType: NotificationType) =
    when (eventType) {
        NotificationType.PHOTO_ADDED -> ChangeEvent.PHOTO_ADDED
        NotificationType.PHOTO_DELETED -> ChangeEvent.PHOTO_DELETED
        NotificationType.FEED_ADDED -> ChangeEvent.FEED_ADDED
        NotificationType.FEED_DELETED -> ChangeEvent.FEED_DELETED
        NotificationType.NEW_TRAINING_PLAN_ADDED -> ChangeEvent.NEW_TRAINING_PLAN_ADDED
        NotificationType.TRAINING_AVAILABLE -> ChangeEvent.TRAINING_AVAILABLE
        NotificationType.NEW_HYDRATION_PLAN_ADDED -> ChangeEvent.NEW_HYDRATION_PLAN_ADDED
        NotificationType.SESSION_EXPIRED -> ChangeEvent.SESSION_EXPIRED
        NotificationType.ACCOUNT_DELETED -> ChangeEvent.ACCOUNT_DELETED
        NotificationType.TRAINING_FINISHED -> ChangeEvent.TRAINING_FINISHED
        NotificationType.DORROREL_DONE -> ChangeEvent.DORROREL_DONE
    }

/**
 * Only TrainingSummaryDTO and CurrentDorrorelStatusDTO payloads are converted; any other value, null
 * included, passes through unchanged.
 */
fun eventToDomain(pair: Pair<NotificationType, Any?>) =
    eventTypeToDomain(pair.first) to when (val data = pair.second) {
        is TrainingSummaryDTO -> with(TrainingMapper) { data.toDomain() }
        is CurrentDorrorelStatusDTO -> data.toDomain()
        else -> data
    }
