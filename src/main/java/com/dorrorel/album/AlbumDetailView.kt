/*
 * Contract a screen implements so the presenter can show an album, open links, share and toggle
 * readiness.
 */
package com.dorrorel.album

import com.dorrorel.base.BaseView
import com.dorrorel.model.Album

interface AlbumDetailView : BaseView {

    fun showMessage(messageId: Int)

    fun showAlbum(album: Album)

    fun startDownload()

    fun openLink(link: String)

    fun close()

    fun share()

    fun showInfo()

    fun showReady()

    fun showNotReady()
}
