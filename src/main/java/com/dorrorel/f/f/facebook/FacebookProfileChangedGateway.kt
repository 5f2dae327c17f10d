/*
 * Holds a FacebookProfileTracker as a private field on top of SchedulingObservable<Boolean>; all
 * other behaviour comes from that base class.
 */
package com.dorrorel.f.f.facebook

import com.dorrorel.facebook2.FacebookProfileTracker
import com.dorrorel.scheduling.SchedulingObservable

class FacebookProfileChangedGateway(
        private val facebookProfileChangedDataSource: FacebookProfileTracker)
    : SchedulingObservable<Boolean>() {

}
