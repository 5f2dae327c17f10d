/*
 * Adapts a no-argument lambda to an RxJava Action, running it on each run call.
 */
package com.dorrorel.k.session

import io.reactivex.functions.Action

internal class InvokeAction(private val action: () -> Unit) : Action {
	override fun run() {
		action.invoke()
	}
}
