package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus: what is sent reaches every screen and service collecting at that time.
 */
object EventBus {
    /**
     * No replay: collectors miss events sent before they started. emit suspends only once 64
     * events are buffered.
     */
    private val flow = MutableSharedFlow<HandlerEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<HandlerEvent> = flow.asSharedFlow()

    suspend fun send(event: HandlerEvent) = flow.emit(event)
}
