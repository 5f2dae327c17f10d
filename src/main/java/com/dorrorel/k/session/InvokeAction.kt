package com.dorrorel.k.session

import f.c.e0.a

/**
 * Calls the wrapped lambda once each time run is invoked.
 */
internal class InvokeAction(private val action: () -> Unit) : a {
	override fun run() {
		action.invoke()
	}
}
