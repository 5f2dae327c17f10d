/*
 * Wraps a two-argument Kotlin function as an RxJava BiFunction for use with zip.
 */
package com.dorrorel.f.f.live

import io.reactivex.functions.BiFunction

internal class ZipCombiner<T1, T2, R>(private val function: (t1: T1, t2: T2) -> R) : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        return function(t1, t2)
    }
}
