@file:JvmName("v")

package c.h.p

import android.view.View
import android.view.ViewGroup

// The child views of this group as a sequence.
fun ViewGroup.a() = object : Sequence<View> {
    // Each call builds a fresh iterator, so the sequence can be walked repeatedly.
    override fun iterator() = b(this@a)
}

// Iterates over the child views of the group; remove() detaches the last returned child.
fun b(viewGroup: ViewGroup) = object : MutableIterator<View> {
    private var c = 0
    override fun next() = viewGroup.getChildAt(c++) ?: throw IndexOutOfBoundsException()
    override fun hasNext() = c < viewGroup.childCount
    // Stepping back keeps the next call on the child that shifted into this slot.
    override fun remove() { viewGroup.removeViewAt(--c) }
}
