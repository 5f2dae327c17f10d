package com.dorrorel.k.callbacks

import io.reactivex.functions.Action

/**
 * Wraps a no-argument lambda so it can be passed where an Action is expected.
 */
internal class InvokeRunnable(private val action: () -> Unit) : Action {

    override fun run() {
        action.invoke()
    }
}
