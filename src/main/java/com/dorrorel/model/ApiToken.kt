/*
 * Carries an access token and an optional refresh token as a Parcelable, written and read in the
 * same order.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ApiToken(val access: String, val refresh: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(access)
        output.writeString(refresh)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiToken> = TokenCreator()
    }

    class TokenCreator : Parcelable.Creator<ApiToken> {
        override fun createFromParcel(input: Parcel): ApiToken {
            // Refresh may come back null because a null refresh is written as null; access is
            // asserted because it is never null.
            return ApiToken(input.readString()!!, input.readString())
        }

        override fun newArray(size: Int): Array<ApiToken?> {
            return arrayOfNulls(size)
        }
    }
}
