// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): the camera's loggers.
@file:JvmName("LoggersKt")

package io.fotoapparat.log

import android.util.Log

interface Logger {
    fun log(message: String)
}

/** Writes to logcat under the tag "Fotoapparat". */
fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

/** Passes each message to every given logger. */
fun loggers(vararg loggers: Logger): Logger = object : Logger {
    override fun log(message: String) {
        loggers.forEach { it.log(message) }
    }
}

fun none(): Logger = object : Logger {
    override fun log(message: String) = Unit
}
