/*
 * Wraps a Kotlin lambda as an RxJava Action, invoking it on every run.
 */
package com.dorrorel.k.auth

import io.reactivex.functions.Action

internal class ActionRunnable(val action: () -> Unit) : Action {
  override fun run() {
    action()
  }
}
