package events

import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession

/**
 * The app's events: package changes, predicted modes, brightness changes and saved sessions.
 */
sealed class HandlerEvent {
    /** A game was installed (installed = true, with its model when known) or removed. */
    data class PackageChanged(
        val packageName: String,
        val installed: Boolean,
        val isSecure: Boolean,
        val gameModel: GameModel? = null,
    ) : HandlerEvent()

    /**
     * Data classes, so two events with the same package and mode are equal.
     */
    data class ApplyPredictedMode(val packageName: String, val mode: GameMode) : HandlerEvent()

    /**
     * Carries only the new value; no package is named.
     */
    data class BrightnessChanged(val brightness: Int) : HandlerEvent()

    data class SessionSaved(val session: GameSession) : HandlerEvent()
}
