/*
 * Binds one PDF file row: it sets the title text and gives the action button a click handler that
 * reports the row's position to the listener.
 */
package com.dorrorel.view.album

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.model.PdfFile
import com.dorrorel.view.files.ItemClickListener

class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(file: PdfFile, fileItemInteractions: ItemClickListener) {
        itemView.findViewById<TextView>(R.id.title).text = file.title
        // adapterPosition is read at click time, so it can be -1 if the row was removed.
        itemView.findViewById<Button>(R.id.action).setOnClickListener { fileItemInteractions.onItemClick(adapterPosition) }
    }
}
