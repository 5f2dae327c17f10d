/*
 * Formats text for display in two ways. It turns a millisecond duration into a localized minutes
 * label, and it builds a SpannableString that joins two texts with a divider in two fonts. The
 * span builder is called from the TextView extensions in this package and loads both fonts from
 * font resources each time it runs.
 */
package com.dorrorel.view.binding

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.res.ResourcesCompat
import com.dorrorel.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import timber.log.Timber

class TextFormatter {

    companion object {

        fun formatDuration(milis: Long, resources: Resources): String {
            // Both conversions truncate. For example, 119999 ms gives 119 s and then 1 minute, so
            // minutes are always rounded down.
            val sec = TimeUnit.MILLISECONDS.toSeconds(milis)
            val minutes = TimeUnit.SECONDS.toMinutes(sec)
            // Below 60 s the minute count would be 0, so a separate less-than-a-minute string is
            // used instead. Either way, the result is then placed into the album_video_time
            // format.
            val timeString = if (sec < 60) {
                resources.getString(R.string.base_less_than_one_minut)
            } else {
                "$minutes"
            }
            return resources.getString(
                R.string.album_video_time,
                timeString
            )
        }

        // First text gets one font, divider and second text get the other one
        @JvmStatic
        fun buildDoubleFontText(
            firstText: String,
            secondText: String,
            divider: String,
            boldFontResId: Int,
            regularFontResId: Int,
            context: Context
        ): SpannableString {
            // The span offsets follow from this concatenation. With firstText "Ab", divider " / "
            // and secondText "cde", the bold span covers 0..2 and the regular span covers 2..8.
            val text = firstText + divider + secondText
            val spannableString = SpannableString(text)

            // getFont can fail for a missing font, and the !! turns a null font into an exception.
            // The catch logs either case, and the string is still returned plain or partly styled.
            // For example, if only the second font fails, the bold span stays applied.
            try {
                val boldSpan = StyledTypefaceSpan(
                    "", ResourcesCompat.getFont(
                        context,
                        boldFontResId
                    )!!
                )
                spannableString.setSpan(
                    boldSpan,
                    0,
                    firstText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val regularSpan = StyledTypefaceSpan(
                    "", ResourcesCompat.getFont(
                        context,
                        regularFontResId
                    )!!
                )
                spannableString.setSpan(
                    regularSpan,
                    firstText.length,
                    firstText.length + divider.length + secondText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (t: Throwable) {
                Timber.e(t, "Could not load font")
            }

            return spannableString
        }
    }
}
