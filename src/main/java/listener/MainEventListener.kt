package listener

/**
 * Receives a tap on a game of the main list.
 */
interface MainEventListener {
    /**
     * A package can be listed as regular and as secure; isSecure says which was tapped.
     */
    fun openGameCabinet(packageName: String, isSecure: Boolean, isDuplicate: Boolean)
}
