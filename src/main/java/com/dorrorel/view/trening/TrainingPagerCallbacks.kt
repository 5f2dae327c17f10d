package com.dorrorel.view.trening

/**
 * Implemented by the fragment that hosts the training alert pages; each page reaches it through
 * parentFragment.
 */
interface TrainingPagerCallbacks {

    /**
     * The days page has enough training days checked.
     */
    fun onDaysSelected()

    /**
     * The reminder page was saved with this time and notification switch.
     */
    fun onReminderSaved(hour: Int, minute: Int, enabled: Boolean)
}
