/*
 * Copies the upload URL from the initialize-image DTO into the domain ApiInitializeImage.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiInitializeImageDTO
import com.dorrorel.model.ApiInitializeImage

internal object InitializeImageMapper {

    internal fun ApiInitializeImageDTO.toDomain() = ApiInitializeImage(
        uploadUrl = uploadUrl
    )
}
