/*
 * Copies the access and refresh tokens unchanged between the domain ApiToken and its DTO, in both
 * directions.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiTokenDTO
import com.dorrorel.model.ApiToken

internal object TokenMapper {

	internal fun ApiToken.toData() = ApiTokenDTO(
		access = access,
		refresh = refresh
	)

	internal fun ApiTokenDTO.toDomain() = ApiToken(
		access = access,
		refresh = refresh
	)
}
