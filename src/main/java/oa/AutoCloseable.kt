@file:JvmName("AutoCloseableKt")

package oa

/**
 * Closes this [AutoCloseable] unless it is `null`.
 *
 * If [cause] is not `null`, an exception thrown while closing is added to [cause]
 * as suppressed instead of being thrown.
 */
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    // A null receiver does nothing.
    this == null -> {}
    // With no earlier failure, an exception from close reaches the caller.
    cause == null -> close()
    else ->
        try {
            // Any Throwable is caught, so even an Error from close cannot replace the cause.
            close()
        } catch (closeException: Throwable) {
            // The cause stays the primary exception, and the close failure is attached to it.
            cause.addSuppressed(closeException)
        }
}
