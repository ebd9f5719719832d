package app.signal

/**
 * Extends Throwable, so every error state can be thrown and caught as an exception.
 */
sealed class ErrorState(message: String? = null) : Throwable(message) {

    object NoGameLabConnectionException : ErrorState()

    /** GameLab's package data does not yet hold every feature flag. */
    object FeatureListNotReady : ErrorState()

    abstract class BaseSignal(message: String? = null) : ErrorState(message)

    object PauseSignal : ErrorState()

    /** Any other failure, carried as its cause. */
    class Generic(cause: Throwable) : ErrorState(cause.message)
}
