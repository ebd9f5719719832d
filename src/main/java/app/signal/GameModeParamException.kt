/*
 * A BaseSignal ErrorState whose only content is the message it is given.
 */
package app.signal

class GameModeParamException(message: String) : ErrorState.BaseSignal(message)
