/*
 * Feeds Video items into a RecyclerView of item_news rows: setNews swaps the backing list and
 * redraws everything, and each bind hands the row its video and the current click listener.
 */
package com.dorrorel.view.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.model.Video

class NewsAdapter
    : RecyclerView.Adapter<NewsViewHolder>() {
    private var listener: NewsClickListener? = null
    private val news = ArrayList<Video>()

    fun setListener(listener: NewsClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_news, parent, false)
        return NewsViewHolder(view)
    }

    override fun getItemCount() = news.size

    override fun onBindViewHolder(
        holder: NewsViewHolder,
        position: Int
    ) {
        holder.bind(news[position], listener)
    }

    // Copies the given videos into the adapter's own list, so later changes to the caller's list
    // are not seen; an empty list clears all rows.
    fun setNews(data: List<Video>) {
        this.news.clear()
        this.news += data
        notifyDataSetChanged()
    }
}
