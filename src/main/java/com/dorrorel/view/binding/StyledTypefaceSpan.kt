/*
 * A TypefaceSpan that applies a given Typeface object, not just a family name, in both the draw
 * and measure passes. Both overrides share one helper, so measured widths match the drawn text.
 * When the new typeface lacks a bold or italic style that the paint already had, that style is
 * emulated.
 */
package com.dorrorel.view.binding

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(
    family: String,
    private val newType: Typeface
) : TypefaceSpan(family) {

    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        // Styles of the old typeface that the new one lacks are emulated
        val fakeStyle: Int = oldStyle and typeface.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, newType)
    }
}
