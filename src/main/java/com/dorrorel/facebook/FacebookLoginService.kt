package com.dorrorel.facebook

import com.facebook.a
import com.dorrorel.data.model.facebook.FacebookUserDTO
import f.c.w

interface FacebookLoginService {
    fun isLoggedIn(): w<Boolean>
    /**
     * Requests id, first name, large picture and email for the given token.
     */
    fun fetchUserProfile(accessToken: a): w<FacebookUserDTO>
}
