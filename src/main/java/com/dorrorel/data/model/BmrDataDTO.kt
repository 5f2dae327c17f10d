/*
 * Holds the six integer inputs for a BMR calculation. empty() gives a placeholder: weight, height
 * and age are -1, and the choice fields are 0.
 */
package com.dorrorel.data.model

data class BmrDataDTO(
    val weight: Int,
    val height: Int,
    val age: Int,
    val activityLevel: Int,
    val activityGoal: Int,
    val gender: Int

) {
    companion object {
        fun empty() =
            BmrDataDTO(
                weight = -1,
                height = -1,
                age = -1,
                activityGoal = 0,
                activityLevel = 0,
                gender = 0
            )
    }
}
