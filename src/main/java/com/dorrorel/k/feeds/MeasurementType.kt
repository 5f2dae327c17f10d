/*
 * Names the three circumferences by which a record can be charted and detailed.
 */
package com.dorrorel.k.feeds

enum class MeasurementType {
    BELLY,
    HIPS,
    THIHG
}
