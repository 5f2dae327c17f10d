/*
 * Builds Material snackbars that all look the same: inset from the left, right and bottom by a
 * dimension-based margin, on a solid color background, with a custom text appearance and up to
 * four lines of message. The two builders differ only in whether they take a string resource id or
 * a ready string. Both return the snackbar without showing it, so the caller decides when to call
 * show().
 */
package com.dorrorel.view.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.R

class SnackbarHelper {

    companion object {

        fun createStyledSnackbarRes(
            view: View, stringId: Int,
            duration: Int
        ): Snackbar {
            val snack = Snackbar.make(view, stringId, duration)
            val layout = snack.view as Snackbar.SnackbarLayout
            val horizontalMargin = StatusBarHeight.dimenToPx(R.dimen.snack_bar_margin, view.context.resources).toInt()
            // The cast throws ClassCastException if the snackbar's parent hands out other layout
            // params. The top margin stays 0, so only the sides and the bottom are inset.
            val params = layout.layoutParams as FrameLayout.LayoutParams
            params.setMargins(horizontalMargin, 0, horizontalMargin, horizontalMargin)
            layout.layoutParams = params
            layout.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.yellow_1
                )
            )
            val textView =
                layout.findViewById<TextView>(R.id.snackbar_text)
            // Styles the stock snackbar text view found by its id. maxLines 4 lets longer messages
            // wrap instead of stopping at the default line limit.
            TextViewCompat.setTextAppearance(textView, R.style.custom_snackbar_text_style)
            textView.maxLines = 4
            return snack
        }

        fun createStyledSnackbar(
            view: View, message: String,
            duration: Int
        ): Snackbar {
            // Same steps as createStyledSnackbarRes. A change to one builder's styling has to be
            // copied to the other by hand.
            val snack = Snackbar.make(view, message, duration)
            val layout = snack.view as Snackbar.SnackbarLayout
            val horizontalMargin = StatusBarHeight.dimenToPx(R.dimen.snack_bar_margin, view.context.resources).toInt()
            val params = layout.layoutParams as FrameLayout.LayoutParams
            params.setMargins(horizontalMargin, 0, horizontalMargin, horizontalMargin)
            layout.layoutParams = params
            layout.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.yellow_1
                )
            )
            val textView =
                layout.findViewById<TextView>(R.id.snackbar_text)
            TextViewCompat.setTextAppearance(textView, R.style.custom_snackbar_text_style)
            textView.maxLines = 4
            return snack
        }
    }
}
