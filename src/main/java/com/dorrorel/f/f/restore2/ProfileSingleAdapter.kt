/*
 * Adapts a function from Single<UserProfile> to SingleSource<UserProfile> into a SingleTransformer
 * whose apply just invokes it.
 */
package com.dorrorel.f.f.restore2

import com.dorrorel.model.UserProfile
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class ProfileSingleAdapter(private val function: (Single<UserProfile>) -> SingleSource<UserProfile>) : SingleTransformer<UserProfile, UserProfile> {
    override fun apply(upstream: Single<UserProfile>): SingleSource<UserProfile> {
        return function(upstream)
    }
}
