/*
 * Non-null data counts as configured when age, height or weight differs from -1.
 */
package com.dorrorel.model

fun BmrData?.isConfigured(): Boolean {
    return this != null && (age != -1 || height != -1 || weight != -1)
}
