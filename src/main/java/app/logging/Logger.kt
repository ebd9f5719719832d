package app.logging

import timber.log.Timber

/**
 * The app's one logging facade over Timber; AndroidApplication plants the tree.
 */
object Logger {
    /** The same facade, for callers that log through a helper. */
    val helper: Logger get() = this

    /** Messages about the GameLab link, under their own tag. */
    val gameLog: Timber.Tree get() = Timber.tag("GameLab")

    /**
     * args are format arguments for message, which Timber formats like String.format.
     */
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    /**
     * log(String) goes out at debug level; log(Throwable) goes out at error level with no message.
     */
    fun log(message: String) = Timber.d(message)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun d(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
