/*
 * Shows a fixed layout for the live section with no presenter, so nothing here loads data or
 * starts playback. The hardware back press and the toolbar back button both pop the back stack or
 * finish the activity directly.
 */
package com.dorrorel.view.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrorel.R
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2

class LiveLockedFragment : BaseFragment(),
        BackPressHandler,
        FitBarListener {

    override fun handleBackPress() {
        popBackstackOrFinishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_locked, container, false)
    }

    /**
     * Sets up the bar the same way the other live screens do, with the live player's title. Only
     * the back action differs: it leaves directly because there is no presenter to ask.
     */
    override fun bindFitBar(bar: FitBar) {
        val title = getString(R.string.live_player_title)
        bar.prepare2()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(title)
        bar.addBackButton {
            popBackstackOrFinishActivity()
        }
        bar.show2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
