/*
 * Three outcomes an operation can report: cancelled, failed or succeeded.
 */
package com.dorrorel.model

enum class OperationResult {
    CANCELLED, ERROR, OK
}
