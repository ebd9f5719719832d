/*
 * Model of a game mode that also records whether VRR, FPS and brightness are supported.
 */
package domain.model

class ExtendedModeConfig(
    modeType: GameMode,
    val isVrrSupported: Boolean,
    val isFpsSupported: Boolean,
    val isBrightnessSupported: Boolean,
) : ModeConfig(modeType)
