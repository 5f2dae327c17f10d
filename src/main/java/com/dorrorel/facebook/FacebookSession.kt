/*
 * Holds a single lazily created instance with an optional listener; getInstance builds it on the
 * first call and returns that same instance afterwards.
 */
package com.dorrorel.facebook

class FacebookSession {

    var listener: Listener? = null

    interface Listener {

    }

    companion object {

        private var instance: FacebookSession? = null

        fun getInstance(): FacebookSession {
            if (instance == null) {
                instance = FacebookSession()
            }
            return checkNotNull(instance)
        }
    }
}
