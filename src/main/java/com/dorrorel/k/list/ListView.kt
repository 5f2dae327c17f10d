/*
 * Declares the callbacks a chat-item list screen implements: replacing or appending items,
 * loading, refresh and empty states, a position, errors and a subtitle.
 */
package com.dorrorel.k.list

import com.dorrorel.model.ChatItem
import com.dorrorel.base.BaseView

interface ListView : BaseView {

  fun showItems(items: List<ChatItem>)

  fun addItems(items: List<ChatItem>)

  fun showLoading()

  fun hideLoading()

  fun setRefreshing(refreshing: Boolean)

  fun showEmpty()

  fun hideEmpty()

  fun showPosition(position: Int)

  fun showError(message: String?)

  /**
   * The view receives onAccept and decides when to invoke it.
   */
  fun showConfirm(actionName: String?, onAccept: () -> Unit)

  fun showSubtitle(subtitle: String)

  fun closeScreen()

}
