/*
 * Named kinds of change events, from photo and feed edits to session, account and training
 * milestones.
 */
package com.dorrorel.model

enum class ChangeEvent {
    PHOTO_ADDED,
    PHOTO_DELETED,
    FEED_ADDED,
    FEED_DELETED,
    NEW_TRAINING_PLAN_ADDED,
    TRAINING_AVAILABLE,
    NEW_HYDRATION_PLAN_ADDED,
    SESSION_EXPIRED,
    ACCOUNT_DELETED,
    TRAINING_FINISHED,
    DORROREL_DONE
}
