package domain.model

open class GameModel(
    open val packageName: String,
    open var currentMode: GameMode,
    open var recommendedMode: GameMode,
    open var autoMode: Boolean,
) {
    var secure = false
    var title: String? = null
    var duration: Long? = null
    var icon = ByteArray(0)

    /**
     * Compares only autoMode and currentMode; recommendedMode, secure, title, duration and icon
     * are ignored.
     */
    fun differsFrom(model: GameModel): Boolean {
        return autoMode != model.autoMode || currentMode != model.currentMode
    }

    override fun toString(): String {
        return "$packageName " +
                "isSecure $secure " +
                "mode:$currentMode, " +
                "auto: $autoMode, " +
                "recommended: $recommendedMode " +
                "title $title "
    }
}
