/*
 * Screen contract for VideoDetailsPresenter, which calls these methods through executeViewChange
 * in response to playback, profile and feed results.
 */
package com.dorrorel.k.videodetails

import com.dorrorel.model.EntryMode
import com.dorrorel.model.MyProfile
import com.dorrorel.base.BaseView

interface VideoDetailsView : BaseView {

    fun showVideoUrl(videoUrl: String)

    fun goBack()

    fun hideContent()

    fun showNameOnly()

    fun showBlocked()

    fun showProfileSetup()

    fun hideSpinner()

    fun showVideoEnded()

    fun showProfileError()

    fun showProfile(profile: MyProfile)

    fun showEntryState(state: EntryMode)

    fun showFeedUrl(feedUrl: String)
}
