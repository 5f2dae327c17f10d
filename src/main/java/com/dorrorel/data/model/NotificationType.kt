/*
 * Lists the kinds of notification as a fixed set of named constants, each carrying no data.
 */
package com.dorrorel.data.model

enum class NotificationType {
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
