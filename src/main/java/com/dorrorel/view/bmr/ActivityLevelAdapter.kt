/*
 * Supplies Notice entries to a dropdown: each dropdown row is inflated from the given layout, and
 * the notice's title and description are written into its two TextViews. The collapsed view is not
 * overridden here, so it falls back to ArrayAdapter's own getView with the same layout and text
 * view id.
 */
package com.dorrorel.view.bmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dorrorel.R
import com.dorrorel.model.Notice

class ActivityLevelAdapter(
    context: Context,
    private val layoutResourceId: Int,
    textViewResourceId: Int,
    private val items: List<Notice>
) :
    ArrayAdapter<Notice>(context, layoutResourceId, textViewResourceId, items) {
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * convertView is ignored, so every call inflates a new row instead of reusing a recycled one;
     * the layout must contain both activityLevelTitle and activityLevelDescription, or
     * findViewById returns null and the text assignment fails.
     */
    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(layoutResourceId, parent, false)
        val tvTitle = view.findViewById<TextView>(R.id.activityLevelTitle)
        val tvDescription = view.findViewById<TextView>(R.id.activityLevelDescription)
        val notice = items[position]
        tvTitle.text = notice.title
        tvDescription.text = notice.description
        return view
    }

    /**
     * Dropdown rows use the two-line layout built by createItemView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }
}
