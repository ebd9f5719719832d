/*
 * Describes one installed game by package name, with its current and recommended modes and whether
 * auto mode is on. Optional details such as security, title, duration and icon are set after
 * construction. toString leaves out duration and icon.
 */
package domain.model

open class GameModel(
    open val packageName: String,
    open var currentMode: GameMode,
    open var recommendedMode: GameMode,
    open var isAutoMode: Boolean,
) {
    var isSecure = false
    var title: String? = null
    var duration: Long? = null
    /**
     * Starts as an empty array rather than null, so readers never need a null check.
     */
    var icon = ByteArray(0)

    /**
     * Compares only isAutoMode and currentMode; recommendedMode, isSecure, title, duration and icon
     * are ignored.
     */
    fun differsFrom(model: GameModel): Boolean {
        return isAutoMode != model.isAutoMode || currentMode != model.currentMode
    }

    override fun toString(): String {
        return "$packageName " +
                "isSecure $isSecure " +
                "mode:$currentMode, " +
                "auto: $isAutoMode, " +
                "recommended: $recommendedMode " +
                "title $title "
    }
}
