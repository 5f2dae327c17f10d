/*
 * Lists the two account tiers, premium and normal.
 */
package com.dorrorel.model

enum class AccountTier {
    PREMIUM, NORMAL
}
