/*
 * Builds a domain FacebookUser from the DTO, taking the picture from the nested picture data URL,
 * which is null if either level is missing.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.facebook.FacebookUserDTO
import com.dorrorel.model.FacebookUser

class FacebookUserMapper {

    fun toDomain(facebookUserDTO: FacebookUserDTO): FacebookUser {
        return FacebookUser(
            id = facebookUserDTO.id,
            name = facebookUserDTO.name,
            picture = facebookUserDTO.picture?.data?.url,
            email = facebookUserDTO.email
        )
    }

}
