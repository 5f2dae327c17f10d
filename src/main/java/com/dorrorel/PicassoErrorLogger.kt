/*
 * A Picasso listener object that prints the stack trace of every failed image load.
 */
package com.dorrorel

import android.net.Uri
import com.squareup.picasso.Picasso

internal object PicassoErrorLogger : Picasso.Listener {
    override fun onImageLoadFailed(picasso: Picasso, uri: Uri, exception: Exception) {
        exception.printStackTrace()
    }
}
