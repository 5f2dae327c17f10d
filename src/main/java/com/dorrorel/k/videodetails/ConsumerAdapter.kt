package com.dorrorel.k.videodetails

import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin lambda so it can be passed where a Consumer is expected.
 */
internal class ConsumerAdapter<T>(private val action: (T) -> Unit) : Consumer<T> {

    override fun accept(it: T) = action(it)
}
