/*
 * Drops verbose and debug messages and passes every other priority to PrefixedLogTree with the
 * fixed tag and an unprefixed message.
 */
package app.logging

import android.util.Log

class FilteredLogTree(customTag: String) : PrefixedLogTree(customTag, false) {
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return
        super.log(priority, tag, message, throwable)
    }
}
