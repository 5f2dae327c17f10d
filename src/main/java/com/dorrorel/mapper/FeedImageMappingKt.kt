/*
 * Converts feed images in both directions between the domain model and the DTO, copying the same
 * three fields: ID, type and URL.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiFeedImageDTO
import com.dorrorel.model.ApiFeedImage

fun ApiFeedImage.toData() =
    ApiFeedImageDTO(
        imageId = imageId,
        imageType = imageType,
        imageUrl = imageUrl
    )

fun ApiFeedImageDTO.toDomain() =
    ApiFeedImage(
        imageId = imageId,
        imageType = imageType,
        imageUrl = imageUrl,
    )
