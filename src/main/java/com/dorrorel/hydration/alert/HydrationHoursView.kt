package com.dorrorel.hydration.alert

import com.dorrorel.model.HydrationAlert
import com.dorrorel.base.BaseView

/**
 * Hours passed to showStartClock and showEndClock are the current hour of day, 0-23, with minute
 * always 0. showNothingChanged follows a save with equal start and end hours. showError receives
 * null unless the failure was an HTTP error with a parsable body, and the presenter calls close
 * before it.
 */
interface HydrationHoursView : BaseView {

    /**
     * Method to show start clock to pick starting time for hydration alerts
     * @param hour Current Hour
     * @param minute Minutes
     */
    fun showStartClock(hour: Int, minute: Int)

    /**
     * Method to show end clock to pick end time for hydration alerts
     * @param hour Current Hour
     * @param minute Minutes
     */
    fun showEndClock(hour: Int, minute: Int)

    /**
     * Method to show user has not selected correct hour combination
     */
    fun showNothingChanged()

    /**
     * Method to display the visual perception of starting time
     * @param hour Selected Hour
     * @param minute Selected Minute
     */
    fun showStartTime(hour: Int, minute: Int)

    /**
     * Method to display the visual perception of end time
     * @param hour Selected Hour
     * @param minute Selected Minute
     */
    fun showEndTime(hour: Int, minute: Int)

    /**
     * Method to show the selected time span
     * @param startUtcHour Start hour
     * @param endUtcHour End hour
     */
    fun showTimes(startUtcHour: Int, endUtcHour: Int)

    /**
     * Method to display stored hydration alert settings upon event confirmation
     * @param hydrationAlert Hydration Alert
     */
    fun showStoredAlert(hydrationAlert: HydrationAlert)

    /**
     * Method to display error upon failing to store hydration alert
     * @param error Error message
     */
    fun showError(error: String?)

    /**
     * Method to show hydration alerts are still processing
     */
    fun showLoading()

    /**
     * Method to hide loading indicator
     */
    fun hideLoading()

    /**
     * Method to close current view
     */
    fun close()

    /**
     * Method to show if hydration alerts are enabled
     * @param isEnabled If alerts are enabled
     */
    fun showNotificationsEnabled(isEnabled: Boolean)
}
