// Stand-in for the maker's analytics service: events are only written to the log.
package app.analytics

import timber.log.Timber

object AnalyticsTracker {
    fun track(event: String) = Timber.tag("Analytics").i(event)

    fun trackError(error: Throwable) = Timber.tag("Analytics").e(error)
}
