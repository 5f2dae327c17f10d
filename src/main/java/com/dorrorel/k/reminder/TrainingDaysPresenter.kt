/*
 * Tracks which training days are checked and shows progress toward five per week. Bind and rebind
 * publish a copy of the map and then the count, and each check updates the map and counts again.
 */
package com.dorrorel.k.reminder

import com.dorrorel.base.BasePresenter

class TrainingDaysPresenter : BasePresenter<TrainingDaysView>() {

    /**
     * Must be assigned before the first bind, because reading an unset lateinit property throws.
     */
    lateinit var daysList: MutableMap<Int, Boolean>

    override fun onFirstBind() {
        super.onFirstBind()
        publishDays()
        updateSelectedCount()
    }

    override fun onRebind() {
        super.onRebind()
        publishDays()
        updateSelectedCount()
    }

    fun onDayChecked(day: Int, isChecked: Boolean) {
        updateDay(day, isChecked)
        updateSelectedCount()
    }

    private fun updateSelectedCount() {
        // With 3 days set to true, progress reads 3 of 5 and the in-progress state is shown.
        val selectedCount = daysList.values.filter { day -> day }.size
        executeViewChange {
            it.setProgress(selectedCount, TIME_PER_WEEK_TRAINING_COUNT)
            if (selectedCount < TIME_PER_WEEK_TRAINING_COUNT)
                it.showInProgress()
            else
                it.showComplete()
        }
    }

    private fun publishDays() {
        executeViewChange { it.showDays(daysList.toMap()) }
    }

    private fun updateDay(day: Int, isChecked: Boolean) {
        // Only days already in the map are updated, so an unknown day is ignored.
        daysList[day]?.let { daysList[day] = isChecked }
    }

    companion object {
        const val TIME_PER_WEEK_TRAINING_COUNT = 5
    }
}
