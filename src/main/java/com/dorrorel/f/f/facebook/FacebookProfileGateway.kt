/*
 * Holds a FacebookProfileRepository as a private field on top of SchedulingObservable<Any>; all
 * other behaviour comes from that base class.
 */
package com.dorrorel.f.f.facebook

import com.dorrorel.facebook2.FacebookProfileRepository
import com.dorrorel.scheduling.SchedulingObservable

class FacebookProfileGateway(private val facebookProfileDataSource: FacebookProfileRepository)
    : SchedulingObservable<Any>() {

}
