/*
 * Holds mutable mode tuning values that are set after construction. textureScale, maxFps, maxVrr
 * and siopMode start at -100 and brightness starts at 100 until a mapper assigns them.
 */
package entity

open class ModeEntity(
        val mode: Int,
) {
    var textureScale: Int = -100
    var maxFps: Int = -100
    var maxVrr: Int = -100
    var brightness: Int = 100
    var siopMode: Int = -100
    var isGfiEnable: Boolean = false

    override fun toString(): String {
        return "ModeEntity(" +
                "mode=$mode, " +
                "textureScale=$textureScale, " +
                "maxFps=$maxFps, " +
                "maxVrr=$maxVrr, " +
                "brightness=$brightness, " +
                "siopMode=$siopMode, " +
                "gfiEnable=$isGfiEnable" +
                ")"
    }
}
