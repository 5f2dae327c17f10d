/*
 * Copies the current Dorrorel, the next Dorrorel and the done flag between CurrentDorrorelStatus
 * and its DTO in both directions, one field to one field, with no defaults or conversions.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus

fun CurrentDorrorelStatus.toData(): CurrentDorrorelStatusDTO {
    return CurrentDorrorelStatusDTO(
        currentDorrorel = currentDorrorel,
        isDorrorelDone = isDorrorelDone,
        nextDorrorel = nextDorrorel
    )
}

fun CurrentDorrorelStatusDTO.toDomain(): CurrentDorrorelStatus {
    return CurrentDorrorelStatus(
        currentDorrorel = currentDorrorel,
        isDorrorelDone = isDorrorelDone,
        nextDorrorel = nextDorrorel
    )
}
