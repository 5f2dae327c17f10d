/*
 * A non-null alert counts as configured unless id, hour and minutes are all -1 and days is empty.
 */
package com.dorrorel.model

fun TrainingAlert?.isConfigured() = this != null && (id != -1 || days.isNotEmpty() || hour != -1 || minutes != -1)
