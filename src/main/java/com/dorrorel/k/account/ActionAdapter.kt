/*
 * Wraps a Kotlin lambda as an RxJava Action, invoking it on every run.
 */
package com.dorrorel.k.account

import io.reactivex.functions.Action

internal class ActionAdapter(val action: () -> Unit) : Action {
  override fun run() {
    action()
  }
}
