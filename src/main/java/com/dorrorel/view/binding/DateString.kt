/*
 * Holds a date split into display-ready day, month name and year strings.
 */
package com.dorrorel.view.binding

data class DateString(
    val day: String,
    val month: String,
    val year: String
)
