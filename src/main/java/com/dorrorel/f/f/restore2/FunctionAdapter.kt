/*
 * Turns a Kotlin (T) -> R lambda into an RxJava Function.
 */
package com.dorrorel.f.f.restore2

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }

}
