package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One long-lived coroutine scope for work that outlives a screen (GameLab requests, the plugin
 * service's jobs). A failing job does not cancel the others; blocking binder calls run off the
 * main thread.
 */
class ScopeManager {
    /**
     * Nothing here cancels the scope, so each job runs until it finishes or is cancelled itself.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
