package com.dorrorel.billing.subscription

import io.reactivex.functions.Consumer

/**
 * Adapts a one-argument Kotlin function to Consumer, so presenter method references work as callbacks.
 * T cannot be null.
 */
internal class FunctionConsumer<T : Any>(
    private val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(p0: T) {
        function.invoke(p0)
    }
}
