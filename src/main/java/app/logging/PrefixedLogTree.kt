/*
 * Sends every message through Timber's DebugTree under one fixed tag; with prefixLevel set, the
 * caller's tag is kept by prefixing it to the message.
 */
package app.logging

import timber.log.Timber

open class PrefixedLogTree(
    private val customTag: String,
    private val prefixLevel: Boolean,
) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        val processedTag = customTag
        val processedMessage = if (prefixLevel) "$tag: $message" else message
        super.log(priority, processedTag, processedMessage, throwable)
    }
}
