// Stand-in for the maker's analytics service: events are only written to the log.
package app.analytics

import timber.log.Timber

object AnalyticsTracker {
    fun track(event: String) = Timber.tag("Analytics").i(event)

    fun logEvent(event: String, params: Map<String, String>) = Timber.tag("Analytics").i("%s %s", event, params)
    fun track(event: String, key: String, value: String) = Timber.tag("Analytics").i("%s %s=%s", event, key, value)

    fun trackError(error: Throwable) = Timber.tag("Analytics").e(error)
}
