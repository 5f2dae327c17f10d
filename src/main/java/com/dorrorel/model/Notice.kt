/*
 * Title and description pair printed as two uppercased lines, with casing that does not depend on
 * locale.
 */
package com.dorrorel.model

import java.util.Locale

class Notice(val title: String, val description: String) {
    override fun toString(): String {
        return "${title.uppercase(Locale.ROOT)}\n${description.uppercase(Locale.ROOT)}"
    }
}
