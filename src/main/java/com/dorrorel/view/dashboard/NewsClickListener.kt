/*
 * Callback a news row uses to report a tap, with its adapter position and video.
 */
package com.dorrorel.view.dashboard

import com.dorrorel.model.Video

interface NewsClickListener {
    fun onVideoClick(
        position: Int,
        video: Video
    )
}
