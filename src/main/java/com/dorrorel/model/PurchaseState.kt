/*
 * Lists the purchase states: purchased, pending or unknown.
 */
package com.dorrorel.model

enum class PurchaseState {
    PURCHASED, PENDING, UNKNOWN
}
