package k.a

import timber.log.Timber

// The obfuscated name under which the presenters and screens call timber.log.Timber.
object a {
    // Timber.i
    @JvmStatic fun a(message: String, vararg args: Any?) = Timber.i(message, *args)

    // Timber.w with a throwable
    @JvmStatic fun b(t: Throwable) = Timber.w(t)

    // Timber.w
    @JvmStatic fun c(message: String, vararg args: Any?) = Timber.w(message, *args)

    // Timber.e with a throwable
    @JvmStatic fun d(t: Throwable) = Timber.e(t)

    // Timber.e with a throwable and a message
    @JvmStatic fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    // Timber.d
    @JvmStatic fun f(message: String, vararg args: Any?) = Timber.d(message, *args)

    // Timber.w with a throwable and a message
    @JvmStatic fun g(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)
}
