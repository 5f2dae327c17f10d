/*
 * Stores six integers (age, height, weight, activity level, sex, goal) and parcels them as six
 * ints in constructor order. BmrDataBuilder collects the same values through chained calls,
 * starting at -1 for age, height and weight and 0 for the rest, and build() copies them into a
 * BmrData; fromBmrData goes the other way. The builder is also Parcelable with the identical
 * six-int layout, so either object survives a Parcel round trip. The -1 defaults are what
 * isConfigured checks to tell untouched data from entered data.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

class BmrData(val age: Int,
              val height: Int,
              val weight: Int,
              val activityLevel: Int,
              val sex: Int,
              val goal: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order fixes the parcel layout: BmrDataCreator reads the ints by position, so reordering
     * one side without the other swaps fields.
     */
    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(age)
        output.writeInt(height)
        output.writeInt(weight)
        output.writeInt(activityLevel)
        output.writeInt(sex)
        output.writeInt(goal)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BmrData> = BmrDataCreator()
    }

    class BmrDataBuilder(private var age: Int = -1,
                         private var height: Int = -1,
                         private var weight: Int = -1,
                         private var activityLevel: Int = 0,
                         private var sex: Int = 0,
                         private var goal: Int = 0) : Parcelable {
        fun getSex(): Int {
            return sex
        }

        fun getActivityLevel(): Int {
            return activityLevel
        }

        fun getWeight(): Int {
            return weight
        }

        fun getGoal(): Int {
            return goal
        }

        fun withSex(sex: Int): BmrDataBuilder {
            this.sex = sex
            return this
        }

        fun withActivityLevel(activityLevel: Int): BmrDataBuilder {
            this.activityLevel = activityLevel
            return this
        }

        fun withWeight(weight: Int): BmrDataBuilder {
            this.weight = weight
            return this
        }

        fun withGoal(goal: Int): BmrDataBuilder {
            this.goal = goal
            return this
        }

        /**
         * Copies the current values, so later builder calls do not change a BmrData that was
         * already built.
         */
        fun build(): BmrData {
            return BmrData(age, height, weight, activityLevel, sex, goal)
        }

        /**
         * Ignores the receiver's own fields and returns a new builder filled from bmrData, leaving
         * this builder unchanged.
         */
        fun fromBmrData(bmrData: BmrData): BmrDataBuilder {
            return BmrDataBuilder()
                    .withAge(bmrData.age)
                    .setHeight(bmrData.height)
                    .withWeight(bmrData.weight)
                    .withActivityLevel(bmrData.activityLevel)
                    .withSex(bmrData.sex)
                    .withGoal(bmrData.goal)
        }

        fun getAge(): Int {
            return age
        }

        fun withAge(age: Int): BmrDataBuilder {
            this.age = age
            return this
        }

        /**
         * Despite the set prefix, this chains like the with methods and returns this builder.
         */
        fun setHeight(height: Int): BmrDataBuilder {
            this.height = height
            return this
        }

        fun getHeight(): Int {
            return height
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same six-int layout as BmrData.writeToParcel, which BmrDataBuilderCreator reads
         * back by position.
         */
        override fun writeToParcel(output: Parcel, flags: Int) {
            output.writeInt(age)
            output.writeInt(height)
            output.writeInt(weight)
            output.writeInt(activityLevel)
            output.writeInt(sex)
            output.writeInt(goal)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BmrDataBuilder> = BmrDataBuilderCreator()
        }

        class BmrDataBuilderCreator : Parcelable.Creator<BmrDataBuilder> {
            override fun createFromParcel(input: Parcel): BmrDataBuilder {
                return BmrDataBuilder(input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt())
            }

            override fun newArray(size: Int): Array<BmrDataBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }

    class BmrDataCreator : Parcelable.Creator<BmrData> {
        override fun createFromParcel(input: Parcel): BmrData {
            return BmrData(input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt())
        }

        override fun newArray(size: Int): Array<BmrData?> {
            return arrayOfNulls(size)
        }
    }
}
