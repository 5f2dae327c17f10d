package com.dorrorel.k.videodetails

import f.c.e0.e_2

/**
 * Wraps a Kotlin lambda so it can be passed where e_2 is expected.
 */
internal class ConsumerAdapter<T>(private val action: (T) -> Unit) : e_2<T> {

    override fun g(it: T) = action(it)
}
