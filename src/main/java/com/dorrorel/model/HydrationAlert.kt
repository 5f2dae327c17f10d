/*
 * Holds an alert as an id, a start hour, an end hour and an enabled flag, and makes it parcelable.
 * HydrationAlertBuilder holds the same four values in mutable form, is parcelable too, and
 * produces an immutable alert through build, while copyFrom seeds a fresh builder from an existing
 * alert. Both types write the id, start hour, end hour and flag as four ints in that order.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class HydrationAlert(
    val id: Int,
    val startHour: Int,
    val endHour: Int,
    val isEnabled: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(startHour)
        parcel.writeInt(endHour)
        // The flag travels as an int, 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HydrationAlert> = HydrationAlertCreator()
    }

    class HydrationAlertCreator : Parcelable.Creator<HydrationAlert> {
        override fun createFromParcel(input: Parcel): HydrationAlert {
            return HydrationAlert(
                id = input.readInt(),
                startHour = input.readInt(),
                endHour = input.readInt(),
                isEnabled = input.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<HydrationAlert?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A default builder has id -1, hours 8 to 21, and the flag off.
     */
    class HydrationAlertBuilder(
        private var alertId: Int = -1,
        var startHour: Int = 8,
        var endHour: Int = 21,
        var isEnabled: Boolean = false,
    ) : Parcelable {

        fun build(): HydrationAlert =
            HydrationAlert(alertId, startHour, endHour, isEnabled)

        /**
         * Ignores this builder's own values and returns a new builder; negative hours are
         * replaced, so an alert with startHour -1 and endHour -1 copies as 8 and 21.
         */
        fun copyFrom(hydrationAlert: HydrationAlert): HydrationAlertBuilder =
            HydrationAlertBuilder()
                .withAlertId(hydrationAlert.id)
                .withStartHour(hydrationAlert.startHour)
                .withEndHour(hydrationAlert.endHour)
                .withEnabled(hydrationAlert.isEnabled)

        private fun withEnabled(isEnabled: Boolean): HydrationAlertBuilder =
            apply { this.isEnabled = isEnabled }

        private fun withEndHour(endHour: Int): HydrationAlertBuilder =
            apply { this.endHour = if (endHour < 0) 21 else endHour }

        private fun withAlertId(alertId: Int): HydrationAlertBuilder =
            this.apply { this.alertId = alertId }

        private fun withStartHour(startHour: Int): HydrationAlertBuilder =
            apply { this.startHour = if (startHour < 0) 8 else startHour }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(alertId)
            parcel.writeInt(startHour)
            parcel.writeInt(endHour)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HydrationAlertBuilder> = HydrationAlertBuilderCreator()
        }

        class HydrationAlertBuilderCreator : Parcelable.Creator<HydrationAlertBuilder> {
            override fun createFromParcel(input: Parcel): HydrationAlertBuilder {
                // Goes through the constructor rather than the with methods, so negative hours in
                // the parcel stay negative.
                return HydrationAlertBuilder(
                    alertId = input.readInt(),
                    startHour = input.readInt(),
                    endHour = input.readInt(),
                    isEnabled = input.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<HydrationAlertBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
