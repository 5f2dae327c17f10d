package com.dorrorel.k.feeds

import io.reactivex.functions.Consumer

/**
 * Forwards each value given to accept straight to the wrapped function.
 */
internal class FeedConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
	override fun accept(t: T) {
		function.invoke(t)
	}
}
