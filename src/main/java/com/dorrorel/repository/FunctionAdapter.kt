/*
 * Adapts a Kotlin (Any) -> Any lambda to RxJava's Function interface.
 */
package com.dorrorel.repository

import io.reactivex.functions.Function

private class FunctionAdapter(
    private val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(t: Any): Any = function(t)
}
