/*
 * Enumerates four modes; the enum carries no fields or behavior of its own.
 */
package com.dorrorel.model

enum class EntryMode {
    ONLY_NAME, FIRST, NEW, EDIT
}
