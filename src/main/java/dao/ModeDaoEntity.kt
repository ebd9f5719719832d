/*
 * Stores per-package tuning values for one mode. ModeFactory builds fixed presets for four modes
 * and can copy any entry into the user's custom slot.
 */
package dao

import domain.model.GameMode

/**
 * modeId is a GameMode ordinal; gfiEnable defaults to false, so the presets below all leave it
 * off.
 */
class ModeDaoEntity(
        val packageName: String,
        val modeId: Int,
        val textureScale: Int,
        val maxFps: Int,
        val maxVrr: Int,
        val brightness: Int,
        val siopMode: Int,
        val gfiEnable: Boolean = false,
) {
    override fun toString(): String {
        return "ModeDaoEntity(" +
                "modeId=$modeId, " +
                "textureScale=$textureScale, " +
                "maxFps=$maxFps, " +
                "maxVrr=$maxVrr, " +
                "brightness=$brightness, " +
                "siopMode=$siopMode, " +
                "gfiEnable=$gfiEnable" +
                ")"
    }

    companion object ModeFactory {
        /**
         * The positional values are textureScale, maxFps, maxVrr, brightness and siopMode in that
         * order; for example HIGH_FPS gives 80, 60, 120, 100, 1, and brightness is 100 in every
         * preset.
         */
        fun create(pkgName: String, modeType: GameMode): ModeDaoEntity = when (modeType) {
            GameMode.POWER_SAVING -> ModeDaoEntity(
                    pkgName, modeType.ordinal, 75, 30, 48, 100, -1
            )
            GameMode.BALANCE -> ModeDaoEntity(
                    pkgName, modeType.ordinal, 80, 30, 60, 100, 0
            )
            GameMode.HIGH_FPS -> ModeDaoEntity(
                    pkgName, modeType.ordinal, 80, 60, 120, 100, 1
            )
            GameMode.HIGH_QUALITY -> ModeDaoEntity(
                    pkgName, modeType.ordinal, 100, 45, 60, 100, 1
            )
            else -> TODO()
        }

        /**
         * Copies the package and every tuning field, gfiEnable included, but replaces modeId with
         * the CUSTOM_USER ordinal, so the copy is filed under the custom mode instead of the
         * source mode.
         */
        fun copyAsCustom(customMode: ModeDaoEntity): ModeDaoEntity {
            return ModeDaoEntity(
                    customMode.packageName,
                    GameMode.CUSTOM_USER.ordinal,
                    customMode.textureScale,
                    customMode.maxFps,
                    customMode.maxVrr,
                    customMode.brightness,
                    customMode.siopMode,
                    customMode.gfiEnable
            )
        }
    }
}
