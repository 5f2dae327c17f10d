/*
 * Kotlin extensions that attach a text-change callback to an EditText and fill a TextView with
 * two-font text. The two-font setters resolve their resources and then delegate to
 * TextFormatter.buildDoubleFontText.
 */
package com.dorrorel.view.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import timber.log.Timber

/**
 * Each call registers a new watcher, and none is removed here, so calling it twice fires both
 * callbacks on every change.
 */
fun EditText.addOnTextChanged(trim: Boolean? = false, onTextChanged: (String) -> Unit) {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            Timber.d("after")
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            Timber.d("before")
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // Only trim == true filters; null and false behave the same. Filtering drops empty or
            // whitespace-only text but passes other text untrimmed, so "  a " arrives as is.
            if (trim == true) {
                val text = charSequence
                if (text != null && text.isNotEmpty() && !text.isBlank()) {
                    onTextChanged.invoke(text.toString())
                }
            } else {
                // The string template turns a null sequence into the text "null".
                onTextChanged.invoke("$charSequence")
            }
        }
    }
    this.addTextChangedListener(watcher)
}

fun TextView.setDoubleFontText(
    firstText: Int,
    secondText: Int,
    boldFontResId: Int,
    regularFontResId: Int,
    dividerRes: Int = -1
) {
    val bigText = context.getString(firstText)
    val smallText = context.getString(secondText)
    // -1 is the marker for no divider, which puts an empty string between the two texts.
    val divider = if (dividerRes != -1) {
        context.getString(dividerRes)
    } else ""
    setDoubleFontText(
        bigText, smallText, divider, boldFontResId, regularFontResId
    )
}

fun TextView.setDoubleFontText(
    firstText: String,
    secondText: String,
    divider: String = "",
    boldFontResId: Int,
    regularFontResId: Int
) {
    val spannable = TextFormatter.buildDoubleFontText(
        firstText, secondText, divider, boldFontResId, regularFontResId, context
    )
    text = spannable
}
