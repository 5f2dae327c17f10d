/*
 * Sorts items ascending by PdfFile order, and casts any other element type unchecked.
 */
package com.dorrorel.album

import com.dorrorel.model.PdfFile

class OrderComparator<T> : Comparator<T> {
    override fun compare(file: T, p1: T): Int =
        compareValues((file as PdfFile).order, (p1 as PdfFile).order)
}
