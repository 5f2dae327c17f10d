package com.dorrorel.k.session

import f.c.e0.e_2

/**
 * Forwards each value given to g straight to the wrapped function.
 */
internal class FunctionConsumerAdapter<T>(private val function: (T) -> Unit) : e_2<T> {
	override fun g(t: T) {
		function.invoke(t)
	}
}
