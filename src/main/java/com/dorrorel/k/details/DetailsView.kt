/*
 * Declares the details screen's callbacks for showing or hiding details, loading and retry states,
 * a profile photo and tags.
 */
package com.dorrorel.k.details

import com.dorrorel.model.EntryMode
import com.dorrorel.model.MyProfile
import com.dorrorel.base.BaseView

interface DetailsView : BaseView {
  fun showDetails()
  fun hideDetails()
  fun close()
  fun onSuccess()
  fun showLoading()
  fun hideLoading()
  fun showRetry()
  fun showPhoto(profile: MyProfile?)
  /**
   * Unlike the nullable photo profile above, entryMode here is never null.
   */
  fun showTags(entryMode: EntryMode)
}
