package com.dorrorel.k.callbacks

import f.c.e0.a

/**
 * Wraps a no-argument lambda so it can be passed where a is expected.
 */
internal class InvokeRunnable(private val action: () -> Unit) : a {

    override fun run() {
        action.invoke()
    }
}
