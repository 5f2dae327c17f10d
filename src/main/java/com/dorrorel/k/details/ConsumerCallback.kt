/*
 * Wraps a Kotlin lambda as an RxJava Consumer, handing each accepted value to it.
 */
package com.dorrorel.k.details

import io.reactivex.functions.Consumer

internal class ConsumerCallback<T>(val consumer: (T) -> Unit) : Consumer<T> {
  override fun accept(t: T) {
    consumer(t)
  }
}
