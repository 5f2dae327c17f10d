/*
 * Copies an album DTO's id, album ID and title unchanged into the domain ApiAlbum.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiAlbumDTO
import com.dorrorel.model.ApiAlbum

fun ApiAlbumDTO.toDomain() =
    ApiAlbum(
        id = id,
        albumId = albumId,
        title = title,
    )
