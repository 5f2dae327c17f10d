/*
 * Implements the empty FacebookProfileTracker, takes a FacebookUtils at construction and adds no
 * members.
 */
package com.dorrorel.facebook2

import com.dorrorel.facebook.FacebookUtils

class FacebookProfileTrackerImpl(
    facebookProfileTrackerData: FacebookUtils,
) : FacebookProfileTracker
