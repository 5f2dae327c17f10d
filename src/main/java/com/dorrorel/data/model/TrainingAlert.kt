/*
 * Describes a training reminder as a map from day keys to on/off flags, an hour and minute, and an
 * enabled flag.
 */
package com.dorrorel.data.model

data class TrainingAlert(
    val id: Int,
    val days: Map<Int, Boolean>,
    val hour: Int,
    val minutes: Int,
    val isEnabled: Boolean
){
    override fun toString(): String {
        return "TrainingAlertDTO(id=$id, days=$days, hour=$hour, minutes=$minutes, isEnabled=$isEnabled)"
    }

    companion object {
        /**
         * The placeholder uses -1 for id, hour and minutes, has no days, and is disabled.
         */
        fun empty() = TrainingAlert(-1, emptyMap(), -1, -1, false)
    }
}
