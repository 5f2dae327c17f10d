/*
 * Declares the callbacks a subscription-product screen implements: list and single-item display,
 * loading and retry states, profile photo, tags and messages.
 */
package com.dorrorel.k.account

import com.dorrorel.model.EntryMode
import com.dorrorel.model.MyProfile
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.base.BaseView

interface AccountListView : BaseView {
  fun showItems(items: List<SubscriptionProduct>)
  fun showLoading()
  fun hideLoading()
  fun close()
  fun showRetry()
  fun hideRetry()
  /**
   * Both profile here and entryMode below are nullable, so implementations must handle a missing
   * value.
   */
  fun showPhoto(profile: MyProfile?)
  fun showTags(entryMode: EntryMode?)
  fun showMessage(message: String?)
  fun showItem(item: SubscriptionProduct)
}
