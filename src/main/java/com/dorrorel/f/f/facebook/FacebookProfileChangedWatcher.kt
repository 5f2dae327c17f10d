/*
 * Holds a FacebookProfileTracker as a private field on top of SchedulingCompletable; all other
 * behaviour comes from that base class.
 */
package com.dorrorel.f.f.facebook

import com.dorrorel.facebook2.FacebookProfileTracker
import com.dorrorel.scheduling.SchedulingCompletable

class FacebookProfileChangedWatcher(
        private val facebookProfileChangedDataSource: FacebookProfileTracker)
    : SchedulingCompletable() {

}
