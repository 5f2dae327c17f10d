package com.dorrorel.billing.subscription

import io.reactivex.functions.Action

/**
 * Adapts a no-argument Kotlin function to Action, so presenter method references can be passed
 * directly.
 */
internal class InvokeAction(
    private val function: () -> Unit
) : Action {

    override fun run() {
        function.invoke()
    }
}
