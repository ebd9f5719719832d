package app.signal

/**
 * GameLab knows no game: both its regular and its secure-folder lists are empty.
 */
class EmptyGameListException : ErrorState.BaseSignal()
