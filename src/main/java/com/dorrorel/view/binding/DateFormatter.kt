/*
 * Stateless helpers that turn Firebase timestamps, Dates and epoch milliseconds into display
 * strings, and test whether a time lies within the last day. Clock times use Locale.ROOT in
 * 24-hour form, and weekday and month patterns use the Polish locale. toDateString is an extension
 * on Long declared in the companion, so callers need it in scope.
 */
package com.dorrorel.view.binding

import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateFormatter {

    companion object {

        fun formatTime(timestamp: Timestamp): String {
            // A fresh SimpleDateFormat on each call avoids sharing one across threads, since that
            // class is not thread-safe; it formats in the device's default time zone.
            val sdf = SimpleDateFormat("HH:mm", Locale.ROOT)
            val netDate = timestamp.toDate()
            return sdf.format(netDate)
        }

        fun formatDayAndDate(date: Date): String {
            return SimpleDateFormat("EEEE - dd.MM", Locale("pl")).format(date)
        }

        fun formatLongDate(date: Date): String {
            return SimpleDateFormat("EEEE, dd MMMM", Locale("pl")).format(date)
        }

        /**
         * Example: a post from 23 hours ago plus 24 hours lies one hour in the future, so this is
         * true; at exactly 24 hours or more it is false.
         */
        fun isWithinLastDay(postTimestamp: Long) =
            postTimestamp + TimeUnit.DAYS.toMillis(1) > currentTimeMillis()

        private fun currentTimeMillis(): Long = System.currentTimeMillis()

        fun Long.toDateString(): DateString {
            // This locale only sets the calendar's rules, and the month name comes from the device
            // locale. For example, 0L on a UTC device gives day "1", month "January" in English
            // and year "1970".
            val calendar: Calendar = Calendar.getInstance(Locale("en", "GB"))
            calendar.setTimeInMillis(this)
            return DateString(
                day = calendar.get(Calendar.DAY_OF_MONTH).toString(),
                month = calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    Locale.getDefault()
                ),
                year = calendar.get(Calendar.YEAR).toString()
            )
        }


    }
}
