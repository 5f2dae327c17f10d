/*
 * Lists PDF files in a RecyclerView and sends a tapped file to FileListViewModel.openFile.
 * setFiles replaces the whole list and refreshes every row. Each holder gets one shared click
 * listener that reports an adapter position, which the listener resolves against the current files
 * list.
 */
package com.dorrorel.view.files

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.album.FileListViewModel
import com.dorrorel.model.PdfFile
import com.dorrorel.view.album.FileViewHolder

class FileAdapter : RecyclerView.Adapter<FileViewHolder>() {
    val files = mutableListOf<PdfFile>()
    lateinit var presenter: FileListViewModel

    /**
     * This one listener is shared by all holders; it looks up the file at the moment of the click,
     * so the position must still be valid for the list as it is then.
     */
    private val clickListener = object : ItemClickListener {
        override fun onItemClick(position: Int) {
            if (position == RecyclerView.NO_POSITION) return
            // Clicks before the presenter is assigned are ignored
            if (!::presenter.isInitialized) return
            presenter.openFile(files[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileViewHolder(view)
    }

    /**
     * The internal list is replaced in place rather than reassigned, so the public files reference
     * stays the same list.
     */
    fun setFiles(files: List<PdfFile>) {
        this.files.clear()
        this.files.addAll(files)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Binding passes the shared listener, and the holder reports its position back to it when
     * tapped.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(files[position], clickListener)
    }
}
