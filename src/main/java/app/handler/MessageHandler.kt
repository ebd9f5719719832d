package app.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import domain.model.UiEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Main-looper handler that hands the UiEvent carried by each message to every subscriber, on the
 * main thread.
 */
class MessageHandler : Handler(Looper.getMainLooper()) {
    /**
     * Copy-on-write lists iterate over a snapshot, so a subscriber can unsubscribe itself during
     * handleMessage without breaking the loop.
     */
    private val subscribers = CopyOnWriteArrayList<(UiEvent) -> Unit>()

    fun subscribe(subscriber: (UiEvent) -> Unit) {
        subscribers.add(subscriber)
    }

    fun unsubscribe(subscriber: (UiEvent) -> Unit) {
        subscribers.remove(subscriber)
    }

    /** The events as a flow, subscribed while it is collected. */
    fun events(): Flow<UiEvent> = callbackFlow {
        // trySend never suspends: when the flow's buffer is full, the event is dropped instead of
        // blocking the main thread.
        val subscriber: (UiEvent) -> Unit = { trySend(it) }
        subscribe(subscriber)
        // Runs when collection ends or is cancelled, so a finished collector leaves no subscriber
        // behind.
        awaitClose { unsubscribe(subscriber) }
    }

    override fun handleMessage(msg: Message) {
        // Messages whose obj is not a UiEvent are ignored.
        val event = msg.obj as? UiEvent ?: return
        subscribers.forEach { it(event) }
    }
}
