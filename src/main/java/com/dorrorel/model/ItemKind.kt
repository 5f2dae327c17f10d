/*
 * Distinguishes the two item kinds, feed and plan.
 */
package com.dorrorel.model

enum class ItemKind {
    FEED, PLAN
}
