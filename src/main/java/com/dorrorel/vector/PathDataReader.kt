/*
 * Recovers text from vector XML. extractPathData advances the parser to the first path element
 * with a pathData attribute. extractNumbers pulls each signed integer from it, and readPathString
 * turns those into bytes and decodes them as UTF-8.
 */
package com.dorrorel.vector

import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser
import java.util.regex.Pattern

class PathDataReader(private val xmlResourceParser: XmlResourceParser) {

    // The numbers in the first path's pathData are the bytes of a UTF-8 string
    fun readPathString(): String {
        return extractPathData(xmlResourceParser)
            .extractNumbers()
            .map { it.toInt() }
            .filter { it > Byte.MIN_VALUE }
            .filter { it < Byte.MAX_VALUE }
            .map { it.toByte() }
            .toByteArray()
            .toString(Charsets.UTF_8)
    }

    private fun String.extractNumbers(): List<String> {
        // "12.5,-3" yields "12", "5" and "-3", so decimals split into two numbers.
        val p = Pattern.compile("-?\\d+")
        val m = p.matcher(this)
        val result = mutableListOf<String>()
        while (m.find()) {
            result.add(m.group())
        }
        return result
    }

    private fun extractPathData(parser: XmlResourceParser): String {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (parser.name == "path") {
                for (i in 0 until parser.attributeCount) {
                    if (parser.getAttributeName(i) == "pathData") {
                        return parser.getAttributeValue(i)
                    }
                }
            }
            eventType = parser.next()
        }

        // Reached when the document ends with no path carrying pathData.
        throw IllegalStateException("Something goes wrong with parse!")
    }
}
