package app.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import domain.model.UiEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Main-looper handler that hands the UiEvent carried by each message to every subscriber, on the
 * main thread.
 */
class MessageHandler : Handler(Looper.getMainLooper()) {
    private val subscribers = CopyOnWriteArrayList<(UiEvent) -> Unit>()

    fun subscribe(subscriber: (UiEvent) -> Unit) {
        subscribers.add(subscriber)
    }

    override fun handleMessage(msg: Message) {
        val event = msg.obj as? UiEvent ?: return
        subscribers.forEach { it(event) }
    }
}
