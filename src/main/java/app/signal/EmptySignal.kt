/*
 * A BaseSignal subclass with no message, so it is both an ErrorState and a Throwable.
 */
package app.signal

class EmptySignal : ErrorState.BaseSignal()
