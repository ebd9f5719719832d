package app.cabinet

import app.logging.Logger
import app.signal.ErrorState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's error channel: a failure in a coroutine started with launchSafely is published here as
 * an ErrorState for the screens to show.
 */
object ErrorChannel {
    /**
     * There is no replay, so an error emitted while nothing collects is lost. The 16 extra slots
     * let tryEmit succeed while collectors lag.
     */
    private val errors = MutableSharedFlow<ErrorState>(extraBufferCapacity = 16)

    fun errorState(): SharedFlow<ErrorState> = errors.asSharedFlow()

    fun launchContext(): CoroutineContext = CoroutineExceptionHandler { _, throwable ->
        Logger.log(throwable)
        // An ErrorState is passed on as it is; any other throwable is wrapped in Generic.
        errors.tryEmit(throwable as? ErrorState ?: ErrorState.Generic(throwable))
    }
}
