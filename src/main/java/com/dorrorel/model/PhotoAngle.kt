/*
 * Photo angles, given as an enum of three single-letter constants.
 */
package com.dorrorel.model

enum class PhotoAngle {
    F,
    B,
    S
}
