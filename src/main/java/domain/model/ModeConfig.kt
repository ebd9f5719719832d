/*
 * Stores the tunable settings of one game mode: fps cap, VRR cap, brightness, siop mode, texture
 * scale and GFI. Numeric fields begin at DEFAULT (-100), except brightness, which begins at 100.
 * The copy helpers duplicate these settings. matches compares every field, while
 * matchesForCustomMode applies a looser custom-mode test.
 */
package domain.model

import kotlin.math.abs

open class ModeConfig(val modeType: GameMode) {
    var maxFps = DEFAULT
    var maxVrr = DEFAULT
    var brightness = 100
    var siopMode = DEFAULT
    var textureScale = DEFAULT
    var isGfiEnabled = false

    /**
     * Copies every setting except modeType, which stays as it was constructed.
     */
    fun copyFrom(model: ModeConfig) {
        textureScale = model.textureScale
        maxFps = model.maxFps
        maxVrr = model.maxVrr
        brightness = model.brightness
        siopMode = model.siopMode
        isGfiEnabled = model.isGfiEnabled
    }

    /**
     * Always builds a plain ModeConfig, so extra fields of a subclass such as ExtendedModeConfig
     * are not carried over.
     */
    fun copy(): ModeConfig {
        val modeConfig = ModeConfig(modeType)
        modeConfig.textureScale = textureScale
        modeConfig.maxFps = maxFps
        modeConfig.maxVrr = maxVrr
        modeConfig.brightness = brightness
        modeConfig.siopMode = siopMode
        modeConfig.isGfiEnabled = isGfiEnabled
        return modeConfig
    }

    /**
     * Keeps all settings but relabels them as CUSTOM_USER.
     */
    fun toCustomUser(): ModeConfig {
        return ModeConfig(GameMode.CUSTOM_USER).also { it.copyFrom(this) }
    }

    fun toCustom(): ModeConfig {
        return ModeConfig(GameMode.CUSTOM).also { it.copyFrom(this) }
    }

    /**
     * A null argument gives false, and modeType must match too, so equal settings under different
     * modes do not match.
     */
    fun matches(other: ModeConfig?): Boolean {
        return other != null
                && other.textureScale == textureScale
                && other.maxFps == maxFps
                && other.maxVrr == maxVrr
                && other.brightness == brightness
                && other.siopMode == siopMode
                && other.isGfiEnabled == isGfiEnabled
                && other.modeType == modeType
    }

    /**
     * Ignores brightness and isGfiEnabled; maxVrr counts only when the argument's modeType is
     * CUSTOM.
     */
    fun matchesForCustomMode(model: ModeConfig): Boolean {
        // The argument's siopMode is passed as current and this object's as target; the check is
        // symmetric, so the order does not change the result.
        return model.textureScale == textureScale
                && model.maxFps == maxFps
                && !(model.modeType == GameMode.CUSTOM && model.maxVrr != maxVrr)
                && isSiopModeCompatible(model.siopMode, siopMode)
    }

    override fun toString(): String {
        val brightnessStr = if (brightness < 0) "${-brightness}" else "(system($brightness))"
        return "$modeType [textureScale: $textureScale, maxFps:$maxFps, maxVrr:$maxVrr, brightness:$brightnessStr, siopMode:" +
                "$siopMode, gfiEnable:$isGfiEnabled]"
    }

    fun hasDifferentTextureScale(other: ModeConfig?): Boolean {
        // A null argument counts as no difference.
        return other != null && other.textureScale != textureScale
    }

    /**
     * Brightness, maxVrr and isGfiEnabled are not checked here.
     */
    fun isComplete(): Boolean {
        // A field still holding DEFAULT (-100) means it was never set.
        return maxFps != DEFAULT && siopMode != DEFAULT && textureScale != DEFAULT
    }

    // Equal values match; otherwise one of them must be 2 and the other at most one step away.
    fun isSiopModeCompatible(current: Int, target: Int): Boolean {
        // For example: 2 and 3 match, 2 and 0 do not (distance 2), and 1 and 3 do not (neither is
        // 2).
        return when {
            current == target -> true
            current != 2 && target != 2 -> false
            else -> abs(target - current) <= 1
        }
    }

    companion object {
        const val DEFAULT = -100
    }
}
