/*
 * Inflates a layout into this LinearLayout and fills its warning TextView with three strings
 * joined by spaces, with the middle string in bold. A lazily created id-to-view map saves repeated
 * findViewById lookups.
 */
package com.dorrorel.view.customviews

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.ViewIds

class FeedWarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_profile_warning_info, this)

        (findCachedView(ViewIds.profileWarningInfo) as TextView).text = SpannableStringBuilder()
                .append(context.getString(R.string.feed_dimensions_info_1))
                .append(context.getString(R.string.base_space))
                .apply {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    // start is the builder's length before the bold text is appended, so the span
                    // covers exactly that string. The exclusive end keeps the space and third
                    // string appended later out of the bold style.
                    val start = length
                    append(context.getString(R.string.feed_dimensions_info_2))
                    setSpan(boldSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.append(context.getString(R.string.base_space))
                .append(context.getString(R.string.feed_dimensions_info_3))
    }

    /**
     * Declared after the init block, so this null initializer runs after init and drops the map
     * filled there; the map is rebuilt on the next lookup.
     */
    private var viewCache: HashMap<Int, View>? = null


    /**
     * Calls findViewById only when the map has no non-null entry for the id, so an id that
     * resolves to nothing is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache?.get(id) == null) {
            viewCache?.put(id, findViewById(id))
        }
        return viewCache?.get(id)

    }
}
