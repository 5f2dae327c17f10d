/*
 * Binds one chat row, choosing between two styles of the same item view by the message's authorId.
 * Rows are recycled, so both bind paths set the same properties: username and time visibility,
 * message alignment, colour, background, margins, padding and the row click listener. A row first
 * bound one way and later rebound the other way therefore keeps nothing from its earlier style.
 * The ShoutboxInteractions passed to bind gets one call while a -1 row is bound, and one call when
 * a row of the other style is tapped.
 */
package com.dorrorel.view.shoutbox

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.model.ChatItem
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible

class ShoutboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    /**
     * An authorId of exactly -1 selects the centred style with no header; any other value,
     * including 0, selects the style with author name, time and report-on-tap.
     */
    fun bind(message: ChatItem, shoutboxInteractions: ShoutboxInteractions) {
        if (message.authorId == -1L) {
            bindOwnMessage(message, shoutboxInteractions)
        } else {
            bindOtherMessage(message, shoutboxInteractions)
        }
    }

    /**
     * Shows the message centred in white on the background_bot_chat drawable, with no name or
     * time.
     */
    private fun bindOwnMessage(message: ChatItem, shoutboxInteractions: ShoutboxInteractions) {
        itemView.findViewById<TextView>(ViewIds.chat_username).setGone()
        itemView.findViewById<TextView>(ViewIds.chat_time).setGone()
        itemView.findViewById<TextView>(ViewIds.chat_message).setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        itemView.findViewById<TextView>(ViewIds.chat_message).setTextColor(ContextCompat.getColor(context, R.color.white_1))
        itemView.findViewById<TextView>(ViewIds.chat_message).setBackgroundResource(R.drawable.background_bot_chat)
        // Zeroes the top, left and right margins and sets the bottom to margin_24, overwriting
        // what the other style set; getDimension returns pixels as a float, and toInt drops the
        // fraction.
        itemView.findViewById<TextView>(ViewIds.chat_message).layoutParams =
                (itemView.findViewById<TextView>(ViewIds.chat_message).layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, context.resources.getDimension(R.dimen.margin_24).toInt())
                }
        // Vertical padding of margin_8 keeps the text off the edges of the drawn background.
        itemView.findViewById<TextView>(ViewIds.chat_message).setPadding(
            0, context.resources.getDimension(R.dimen.margin_8).toInt(),
            0, context.resources.getDimension(R.dimen.margin_8).toInt()
        )
        itemView.findViewById<TextView>(ViewIds.chat_message).text = message.message

        // Runs on every bind of such a row, including rebinds after scrolling; bannedUserId must
        // be non-null, since !! throws otherwise.
        shoutboxInteractions.onUserBanned(message.bannedUserId!!)
        // Clears any report listener left from an earlier bind of this recycled row.
        itemView.findViewById<ConstraintLayout>(ViewIds.chat_layout).setOnClickListener(null)
    }

    private fun bindOtherMessage(message: ChatItem, shoutboxInteractions: ShoutboxInteractions) {
        itemView.findViewById<TextView>(ViewIds.chat_username).setVisible()
        itemView.findViewById<TextView>(ViewIds.chat_time).setVisible()
        itemView.findViewById<TextView>(ViewIds.chat_message).setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
        itemView.findViewById<TextView>(ViewIds.chat_message).setTextColor(ContextCompat.getColor(context, R.color.black_1))
        // Resource id 0 removes the background drawable that bindOwnMessage may have set.
        itemView.findViewById<TextView>(ViewIds.chat_message).setBackgroundResource(0)
        itemView.findViewById<TextView>(ViewIds.chat_message).layoutParams =
                (itemView.findViewById<TextView>(ViewIds.chat_message).layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        setMargins(
                            0, context.resources.getDimension(R.dimen.margin_8).toInt(),
                            0, context.resources.getDimension(R.dimen.margin_24).toInt()
                        )
                    }
        // Undoes the vertical padding used by the other style.
        itemView.findViewById<TextView>(ViewIds.chat_message).setPadding(0, 0, 0, 0)
        itemView.findViewById<TextView>(ViewIds.chat_username).text = message.authorName
        itemView.findViewById<TextView>(ViewIds.chat_time).text = DateFormatter.formatTime(message.timestamp)
        itemView.findViewById<TextView>(ViewIds.chat_message).text = message.message

        // The whole row reports when tapped, and the lambda captures this bind's message, so a
        // rebind replaces it with the new item.
        itemView.findViewById<ConstraintLayout>(ViewIds.chat_layout).setOnClickListener {
            shoutboxInteractions.onReportUser(message)
        }
    }
}
