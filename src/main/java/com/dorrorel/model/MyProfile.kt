/*
 * Holds one user's profile (an id, a name and nine flags) and carries it between Android
 * components as a Parcel. writeToParcel writes the id as a long, the name as a string, then each
 * flag as an int 1 or 0. MyProfileCreator reads them back in that same order, so the two must
 * change together. Equality, hash and text form cover all eleven fields, including the one mutable
 * flag, isSubscriber.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

class MyProfile(
    val id: Long,
    val name: String,
    val showIntro: Boolean,
    var isSubscriber: Boolean,
    val isSynced: Boolean,
    val areSyncedVideoStatuses: Boolean,
    val isSyncedHydration: Boolean,
    val areSyncedFeeds: Boolean,
    val isProfileComplete: Boolean,
    val isBannedOnChat: Boolean,
    val isNewsletterSubscriber: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyProfile> = MyProfileCreator()
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    class MyProfileCreator : Parcelable.Creator<MyProfile> {
        /**
         * Reads must follow writeToParcel's order exactly. Each flag is a bare int, so a swapped
         * pair would silently swap two flags. Any nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel): MyProfile {
            return MyProfile(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MyProfile?> {
            // Slots start as null for the Parcel to fill.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply makes parcel the receiver, so each write below goes to it.
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeInt(if (showIntro) 1 else 0)
            writeInt(if (isSubscriber) 1 else 0)
            writeInt(if (isSynced) 1 else 0)
            writeInt(if (areSyncedVideoStatuses) 1 else 0)
            writeInt(if (isSyncedHydration) 1 else 0)
            writeInt(if (areSyncedFeeds) 1 else 0)
            writeInt(if (isProfileComplete) 1 else 0)
            writeInt(if (isBannedOnChat) 1 else 0)
            writeInt(if (isNewsletterSubscriber) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyProfile) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (showIntro != other.showIntro) return false
        if (isSubscriber != other.isSubscriber) return false
        if (isSynced != other.isSynced) return false
        if (areSyncedVideoStatuses != other.areSyncedVideoStatuses) return false
        if (isSyncedHydration != other.isSyncedHydration) return false
        if (areSyncedFeeds != other.areSyncedFeeds) return false
        if (isProfileComplete != other.isProfileComplete) return false
        if (isBannedOnChat != other.isBannedOnChat) return false
        if (isNewsletterSubscriber != other.isNewsletterSubscriber) return false

        return true
    }

    override fun hashCode(): Int {
        // 31-based polynomial over every field in declaration order. Int overflow wraps silently.
        // This stays consistent with equals, which compares the same eleven fields.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (showIntro) 1 else 0)
        result = 31 * result + (if (isSubscriber) 1 else 0)
        result = 31 * result + (if (isSynced) 1 else 0)
        result = 31 * result + (if (areSyncedVideoStatuses) 1 else 0)
        result = 31 * result + (if (isSyncedHydration) 1 else 0)
        result = 31 * result + (if (areSyncedFeeds) 1 else 0)
        result = 31 * result + (if (isProfileComplete) 1 else 0)
        result = 31 * result + (if (isBannedOnChat) 1 else 0)
        result = 31 * result + (if (isNewsletterSubscriber) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MyProfile(" +
            "id=$id, " +
            "name=$name, " +
            "showIntro=$showIntro, " +
            "isSubscriber=$isSubscriber, " +
            "isSynced=$isSynced, " +
            "areSyncedVideoStatuses=$areSyncedVideoStatuses, " +
            "isSyncedHydration=$isSyncedHydration, " +
            "areSyncedFeeds=$areSyncedFeeds, " +
            "isProfileComplete=$isProfileComplete, " +
            "isBannedOnChat=$isBannedOnChat, " +
            "isNewsletterSubscriber=$isNewsletterSubscriber" +
        ")"
    }
}
