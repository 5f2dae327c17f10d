// Stand-in for fotoapparat (io.fotoapparat:fotoapparat): a result that is computed when asked for.
package io.fotoapparat.result

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

open class PendingResult<T> internal constructor(private val task: FutureTask<T>) {

    internal constructor(callable: Callable<T>) : this(FutureTask(callable))

    /** Blocks until the result is ready; rethrows its failure. */
    fun await(): T {
        task.run()
        return try {
            task.get()
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause ?: e
        }
    }

    fun <R> transform(transformer: (T) -> R): PendingResult<R> = PendingResult(Callable { transformer(await()) })
}
