/*
 * Holds its own copy of the chat items and inflates one item_chat_message row per message, binding
 * each with the shared interaction callbacks. The list is either replaced wholesale or extended at
 * its end.
 */
package com.dorrorel.view.shoutbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.model.ChatItem

class MessageAdapter(private val shoutboxInteractions: ShoutboxInteractions) : RecyclerView.Adapter<ShoutboxViewHolder>() {
    private val messages = ArrayList<ChatItem>()

    fun setMessages(messages: List<ChatItem>) {
        this.messages.clear()
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    fun appendMessages(messages: List<ChatItem>) {
        // Read before addAll so it marks the start of the new block: with 20 items and 10
        // appended, positions 20 to 29 are reported as inserted.
        val lastIndex = this.messages.size
        this.messages.addAll(lastIndex, messages)
        notifyItemRangeInserted(lastIndex, messages.size)
    }

    override fun onBindViewHolder(holder: ShoutboxViewHolder, position: Int) =
        holder.bind(messages[position], shoutboxInteractions)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoutboxViewHolder =
        ShoutboxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))
}
