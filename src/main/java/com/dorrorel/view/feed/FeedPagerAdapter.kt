package com.dorrorel.view.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorrorel.model.EntryMode
import com.dorrorel.model.FeedBuilder

/**
 * This adapter handles the patterns for branching between all types of feed, and the corresponding [Fragment]s.
 *
 * @param feedType the enum type containing the feed type that we are showing
 * @param feedBuilder the [FeedBuilder] used throughout the entirety of the feed
 * @param fragmentManager the [FragmentManager] used by the adapter
 */
class FeedPagerAdapter(
	private val feedType: EntryMode,
	feedBuilder: FeedBuilder,
	fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	// Create the intro fragments
	private val introFragments = listOf(
			// Show Name field screen
			ProfileNameFragment.newInstance()
	)

	// Create the main set of feed fragments
	private val allFragments = listOf<Fragment>(
			// Show Name field screen
			ProfileNameFragment.newInstance(),
			// Show Introduction screen
			IntroductionFragment.newInstance(),
			// Show Belly screen
			BellyCircumferenceFragment.newInstance(feedBuilder),
			// Show Hip screen
			HipCircumferenceFragment.newInstance(feedBuilder),
			// Show Thigh screen
			ThighCircumferenceFragment.newInstance(feedBuilder),
			// Show Measuring Information
			MeasuringInfoFragment.newInstance()
	)

	// Create the main set of measuring fragments
	private val bodyFragments = listOf<Fragment>(
			// Show Belly screen
			BellyCircumferenceFragment.newInstance(feedBuilder),
			// Show Hip screen
			HipCircumferenceFragment.newInstance(feedBuilder),
			// Show Thigh screen
			ThighCircumferenceFragment.newInstance(feedBuilder),
			// Show Measuring Information
			MeasuringInfoFragment.newInstance()
	)

	// Create the main set of Alternative measuring fragments
	private val altBodyFragments = listOf<Fragment>(
			// Show Belly screen
			BellyCircumferenceFragment.newInstance(feedBuilder),
			// Show Hip screen
			HipCircumferenceFragment.newInstance(feedBuilder),
			// Show Thigh screen
			ThighCircumferenceFragment.newInstance(feedBuilder),
			// Show Measuring Information
			MeasuringInfoFragment.newInstance()
	)

	/**
	 * @return the number of fragments that we contain for the requested [feedType]
	 */
	override fun getCount() = when (feedType) {
		// Each count must equal the size of the list that getItem indexes for the same mode; a
		// larger count would make the pager request positions that throw
		// IndexOutOfBoundsException.
		EntryMode.ONLY_NAME -> introFragments.size
		EntryMode.FIRST -> allFragments.size
		EntryMode.NEW -> bodyFragments.size
		EntryMode.EDIT -> altBodyFragments.size
	}

	/**
	 * @return the appropriate feed fragment instance for the requested [position]
	 */
	override fun getItem(position: Int): Fragment {
		// The pager passes a position in 0 until getCount(). The same instances, built once in the
		// constructor, are returned on every call, and no instance is shared between the mode
		// lists.
		return when (feedType) {
			EntryMode.ONLY_NAME -> introFragments[position]
			EntryMode.FIRST -> allFragments[position]
			EntryMode.NEW -> bodyFragments[position]
			EntryMode.EDIT -> altBodyFragments[position]
		}
	}

	/**
	 * @return the position of the first [ProfileNameFragment] for the requested [feedType], or -1
	 */
	fun findVideoIndex(): Int {
		// The scan follows list order and returns the first match, so both INTRODUCTION and FULL
		// currently yield 0. The BODY and ALTERNATIVE lists hold no ProfileNameFragment, so they
		// answer -1 directly.
		when (feedType) {
			EntryMode.ONLY_NAME -> introFragments.forEachIndexed { index, frag ->
				if (frag is ProfileNameFragment) {
					return index
				}
			}
			EntryMode.FIRST -> allFragments.forEachIndexed { index, frag ->
				if (frag is ProfileNameFragment) {
					return index
				}
			}
			EntryMode.NEW -> return -1
			EntryMode.EDIT -> return -1
		}

		// Reached only when the scanned list contains no ProfileNameFragment.
		return -1
	}
}
