/*
 * Parcelable set of five meal types that travels by constant name.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

enum class MealType : Parcelable {
    BREAKFAST, SECOND_BREAKFAST, LUNCH, SNACK, DINNER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MealType> = MealTypeCreator()
    }

    class MealTypeCreator : Parcelable.Creator<MealType> {
        /**
         * Looks the written name up again, so a renamed constant fails to read; an unknown name
         * throws IllegalArgumentException, and a null one throws NullPointerException.
         */
        override fun createFromParcel(input: Parcel): MealType =
            java.lang.Enum.valueOf(MealType::class.java, input.readString())

        override fun newArray(size: Int): Array<MealType?> {
            return arrayOfNulls(size)
        }
    }
}
