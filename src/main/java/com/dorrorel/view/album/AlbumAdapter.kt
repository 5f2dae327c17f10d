/*
 * Shows a list of videos in a RecyclerView and passes a tapped row's video to the presenter. Rows
 * are inflated from item_video and bound by VideoViewHolder with one shared selection listener,
 * which maps the reported position back into videos.
 */
package com.dorrorel.view.album

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.model.Video
import com.dorrorel.album.MyAlbumVideosPresenter
import com.dorrorel.view.files.ItemSelectionListener

class AlbumAdapter : RecyclerView.Adapter<VideoViewHolder>() {

    lateinit var presenter: MyAlbumVideosPresenter

    val videos = mutableListOf<Video>()
    private val listener = object : ItemSelectionListener {
        override fun onItemSelected(position: Int) {
            // -1 is RecyclerView's NO_POSITION, reported when the row is no longer in the adapter,
            // so indexing with it would fail.
            if (position == -1) return
            // Taps that arrive before presenter is assigned are dropped instead of throwing for an
            // uninitialized lateinit.
            if (::presenter.isInitialized) {
                presenter.onVideoSelected(videos[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVideos(videos: List<Video>) {
        this.videos.clear()
        this.videos.addAll(videos)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position], listener)
    }
}
