/*
 * Callback a training row uses to report a tap, with its adapter position and album.
 */
package com.dorrorel.view.dashboard

import com.dorrorel.model.Album

interface TrainingClickListener {
    fun onTrainingClick(
        position: Int,
        album: Album
    )
}
