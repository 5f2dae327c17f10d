/*
 * Commands BillingPresenter sends after its premium check, plus back navigation.
 */
package com.dorrorel.player.live

import com.dorrorel.base.BaseView

interface PremiumView : BaseView {

    fun showPremiumContent()

    fun navigateBack()

    fun showPremiumOffer()
}
