/*
 * Holds a chosen diet's id, type code, type name and calories.
 */
package com.dorrorel.domain.entity.diet

data class SelectedDiet(
        val id: Int,
        val dietType: Int,
        val dietTypeName: String,
        val calorie: Calories
)
