package com.dorrorel.billing.subscription

import f.c.e0.a

/**
 * Adapts a no-argument Kotlin function to a, so presenter method references can be passed
 * directly.
 */
internal class InvokeAction(
    private val function: () -> Unit
) : a {

    override fun run() {
        function.invoke()
    }
}
