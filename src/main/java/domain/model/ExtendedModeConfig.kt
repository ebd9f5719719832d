package domain.model

/**
 * The supported flags are set at construction; the mode settings inherited from ModeConfig stay
 * mutable.
 */
class ExtendedModeConfig(
    modeType: GameMode,
    val vrrSupported: Boolean,
    val fpsSupported: Boolean,
    val brightnessSupported: Boolean,
) : ModeConfig(modeType)
