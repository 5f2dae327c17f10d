/*
 * Contract for a screen that lists an album's PDF files, opens one, reports errors and signals
 * readiness.
 */
package com.dorrorel.album

import android.net.Uri
import com.dorrorel.base.BaseView
import com.dorrorel.model.PdfFile

interface FileListView : BaseView {

    fun showFiles(files: List<PdfFile>)

    fun hideEmptyMessage()

    fun showFile(ref: Uri)

    fun showOpenError()

    fun showLoadError()

    fun close()

    fun showReady()
}
