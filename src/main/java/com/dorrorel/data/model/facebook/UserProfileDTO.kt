/*
 * Flat profile with picture kept as a plain string; all fields nullable.
 */
package com.dorrorel.data.model.facebook

data class UserProfileDTO(
    var id: String? = null,
    var name: String? = null,
    var picture: String? = null
)
