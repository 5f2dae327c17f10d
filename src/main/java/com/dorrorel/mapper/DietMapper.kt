/*
 * Builds a Diet from a DietDTO, copying id, title, subtitle and thumbnail URL unchanged.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.diet.DietDTO
import com.dorrorel.domain.entity.diet.Diet

fun DietDTO.toDomain(): Diet {
    return Diet(
        id = id,
        title = title,
        subtitle = subtitle,
        thumbnailUrl = thumbnailUrl
    )
}
