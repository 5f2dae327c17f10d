package com.dorrorel.view.trening

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder

/**
 * The training alert pages: the training days first, then the reminder time. Both pages share the
 * alert builder.
 */
class TrainingPagerAdapter(
    alertBuilder: TrainingAlertBuilder,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = listOf(
        TrainingDaysFragment.newInstance(alertBuilder),
        ReminderFragment.newInstance(alertBuilder)
    )

    override fun getCount() = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
