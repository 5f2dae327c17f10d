package com.dorrorel.diet.meals

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Consumer, so method references can be passed to subscribe.
 */
class CallbackConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) = callback(t)
}
