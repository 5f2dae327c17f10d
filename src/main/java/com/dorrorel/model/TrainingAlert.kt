/*
 * Models a recurring training alert as an id, a map from day number to an on/off flag, a time of
 * day and an enabled flag. TrainingAlertBuilder holds the same fields for editing; it is seeded
 * from a copy of defaultDays or from an existing alert through fromAlert, and build() produces the
 * alert. Both classes parcel identically: the id, the day count, one key/flag int pair per day,
 * then hour, minutes and enabled as 1 or 0. Their creators read that layout back with the same
 * loop.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingAlert(
        val id: Int,
        val days: Map<Int, Boolean>,
        val hour: Int,
        val minutes: Int,
        val isEnabled: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The day count goes first so the reader knows how many key/flag pairs come before the hour.
     */
    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(id)
        output.writeInt(days.size)
        for ((key, value) in days) {
            output.writeInt(key)
            output.writeInt(if (value) 1 else 0)
        }
        output.writeInt(hour)
        output.writeInt(minutes)
        output.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrainingAlert> = TrainingAlertCreator()
        /**
         * Keys 1 to 7, all false; builders take toMutableMap copies, so their edits never reach
         * this shared map.
         */
        val defaultDays: MutableMap<Int, Boolean> =
                mutableMapOf(1 to false, 2 to false, 3 to false, 4 to false, 5 to false, 6 to false, 7 to false)
    }

    /**
     * The defaults give id -1, every day off, 12:00 and disabled.
     */
    class TrainingAlertBuilder(
            private var id: Int = -1,
            private var days: MutableMap<Int, Boolean> = defaultDays.toMutableMap(),
            private var hour: Int = 12,
            private var minutes: Int = 0,
            private var enabled: Boolean = false) : Parcelable {
        fun isEnabled(): Boolean {
            return enabled
        }

        fun withEnabled(enabled: Boolean): TrainingAlertBuilder {
            this.enabled = enabled
            return this
        }

        /**
         * Returns the live map, so a caller who changes it changes what build() passes on.
         */
        fun getDays(): MutableMap<Int, Boolean> {
            return days
        }

        fun getHour(): Int {
            return hour
        }

        fun getMinutes(): Int {
            return minutes
        }

        /**
         * Keeps the given map without copying it, so the caller and the builder share it.
         */
        fun withDays(days: MutableMap<Int, Boolean>): TrainingAlertBuilder {
            this.days = days
            return this
        }

        fun withHour(hour: Int): TrainingAlertBuilder {
            this.hour = hour
            return this
        }

        fun withMinutes(minutes: Int): TrainingAlertBuilder {
            this.minutes = minutes
            return this
        }

        fun withId(id: Int): TrainingAlertBuilder {
            this.id = id
            return this
        }

        fun setHour(hour: Int) {
            this.hour = hour
        }

        fun setMinutes(minutes: Int) {
            this.minutes = minutes
        }

        /**
         * The alert receives the builder's own days map, so later edits through getDays, or to the
         * map passed to withDays, show up in that alert too.
         */
        fun build(): TrainingAlert {
            return TrainingAlert(id, days, hour, minutes, enabled)
        }

        /**
         * Copies the alert's days so builder edits do not alter the source alert; the receiver
         * itself is unchanged.
         */
        fun fromAlert(trainingAlert: TrainingAlert): TrainingAlertBuilder {
            return TrainingAlertBuilder()
                    .withId(trainingAlert.id)
                    .withDays(trainingAlert.days.toMutableMap())
                    .withHour(trainingAlert.hour)
                    .withMinutes(trainingAlert.minutes)
                    .withEnabled(trainingAlert.isEnabled)
        }

        fun setEnabled(boolean: Boolean) {
            this.enabled = boolean
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(output: Parcel, flags: Int) {
            output.writeInt(id)
            output.writeInt(days.size)
            for ((key, value) in days) {
                output.writeInt(key)
                output.writeInt(if (value) 1 else 0)
            }
            output.writeInt(hour)
            output.writeInt(minutes)
            output.writeInt(if (enabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TrainingAlertBuilder> = TrainingAlertBuilderCreator()
        }

        class TrainingAlertBuilderCreator : Parcelable.Creator<TrainingAlertBuilder> {
            override fun createFromParcel(input: Parcel): TrainingAlertBuilder {
                val id = input.readInt()
                var dayCount = input.readInt()
                // LinkedHashMap keeps the days in the order they were read, which is the order the
                // writer iterated them.
                var days: MutableMap<Int, Boolean> = LinkedHashMap(dayCount)
                var hour: Int
                // each read is a day key until the entries run out; the last read is the hour
                while (true) {
                    // With dayCount 2 the reads go key, flag, key, flag, and a fifth readInt finds
                    // dayCount 0 and becomes the hour; with dayCount 0 the first read is already
                    // the hour.
                    hour = input.readInt()
                    if (dayCount == 0) break
                    days[hour] = input.readInt() != 0
                    dayCount--
                }
                val minutes = input.readInt()
                val enabled = input.readInt() != 0
                return TrainingAlertBuilder(id, days, hour, minutes, enabled)
            }

            override fun newArray(size: Int): Array<TrainingAlertBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TrainingAlertCreator : Parcelable.Creator<TrainingAlert> {

        /**
         * Mirrors TrainingAlertBuilderCreator step for step, so both read the layout that
         * writeToParcel produces.
         */
        override fun createFromParcel(input: Parcel): TrainingAlert {
            val id = input.readInt()
            var dayCount = input.readInt()
            var days: MutableMap<Int, Boolean> = LinkedHashMap(dayCount)
            var hour: Int
            // each read is a day key until the entries run out; the last read is the hour
            while (true) {
                hour = input.readInt()
                if (dayCount == 0) break
                days[hour] = input.readInt() != 0
                dayCount--
            }
            val minutes = input.readInt()
            val enabled = input.readInt() != 0
            return TrainingAlert(id, days, hour, minutes, enabled)
        }

        override fun newArray(size: Int): Array<TrainingAlert?> {
            return arrayOfNulls(size)
        }
    }
}
