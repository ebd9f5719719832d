package app.coroutines

import app.cabinet.ErrorChannel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchJob

// The repository's context is added after the caller's, so its elements take precedence.
fun CoroutineScope.launchSafely(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit): Job {
    // With an empty caller context, only the repository's elements are used.
    return this.launchJob(context + ErrorChannel.launchContext(), start, block)
}
