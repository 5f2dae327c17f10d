/*
 * Callbacks a chat row raises for banning or reporting a user.
 */
package com.dorrorel.view.shoutbox

import com.dorrorel.model.ChatItem

interface ShoutboxInteractions {
    fun onUserBanned(bannedUserId: Long?)
    fun onReportUser(chatItem: ChatItem)
}
