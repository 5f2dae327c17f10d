/*
 * Holds the macro totals as Int values, plus the meals grouped into MealsFromCategory entries.
 */
package com.dorrorel.domain.entity.diet

data class MealsContainer(
    val totalKcal: Int,
    val totalProtein: Int,
    val totalCarbs: Int,
    val totalFat: Int,
    val meals: List<MealsFromCategory>,
)
