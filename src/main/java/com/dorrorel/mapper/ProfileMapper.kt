/*
 * Copies a profile DTO field by field into the domain MyProfile with no conversion or defaulting,
 * so each domain flag equals the DTO flag of the same name.
 */
package com.dorrorel.mapper

import com.dorrorel.model.MyProfile
import com.dorrorel.data.model.MyProfileDTO

fun profileToDomain(dto: MyProfileDTO) =
    MyProfile(
        id = dto.id,
        name = dto.name,
        showIntro = dto.showIntro,
        isSubscriber = dto.isSubscriber,
        isSynced = dto.isSynced,
        areSyncedVideoStatuses = dto.areSyncedVideoStatuses,
        isSyncedHydration = dto.isSyncedHydration,
        areSyncedFeeds = dto.areSyncedFeeds,
        isProfileComplete = dto.isProfileComplete,
        isBannedOnChat = dto.isBannedOnChat,
        isNewsletterSubscriber = dto.isNewsletterSubscriber
    )
