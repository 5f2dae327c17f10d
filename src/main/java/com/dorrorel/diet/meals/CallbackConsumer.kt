package com.dorrorel.diet.meals

import f.c.e0.e_2

/**
 * Adapts a Kotlin function to e_2, so method references can be passed to t.
 */
class CallbackConsumer<T>(private val callback: (T) -> Unit) : e_2<T> {

    override fun g(t: T) = callback(t)
}
