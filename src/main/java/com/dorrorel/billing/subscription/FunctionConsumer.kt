package com.dorrorel.billing.subscription

import f.c.e0.e_2

/**
 * Adapts a one-argument Kotlin function to e_2, so presenter method references work as callbacks.
 * T cannot be null.
 */
internal class FunctionConsumer<T : Any>(
    private val function: (T) -> Unit
) : e_2<T> {

    override fun g(p0: T) {
        function.invoke(p0)
    }
}
