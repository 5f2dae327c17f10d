/*
 * Defines the screen operations the album videos presenter calls: the list, the player, current
 * and next markers, the warning, showing content and closing.
 */
package com.dorrorel.album

import com.dorrorel.base.BaseView
import com.dorrorel.model.Album
import com.dorrorel.model.Video

interface MyAlbumVideosView : BaseView {

    fun showVideos(videos: List<Video>)

    fun showVideoPlayer(selectedVideo: Video, album: Album)

    fun close()

    fun showContent()

    fun setCurrentVideo(currentVideo: Video?)

    fun showNextVideo(nextVideo: Video?)

    fun showWarning()
}
