/*
 * Describes a hydration reminder window by start and end hour plus an enabled flag, with a mutable
 * id that defaults to -1.
 */
package com.dorrorel.data.model

data class HydrationAlert(
    var id: Int? = -1,
    val startHour: Int,
    val endHour: Int,
    val isEnabled: Boolean
){
    override fun toString(): String {
        return "HydrationAlertDTO(id=$id, startHour=$startHour, endHour=$endHour, isEnabled=$isEnabled)"
    }


    companion object {
        /**
         * The default spans hours 8 to 21 and starts disabled.
         */
        fun empty() = HydrationAlert(-1,8,21,false)
    }
}
