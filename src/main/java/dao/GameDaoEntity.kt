/*
 * Stored game record keyed by package name, with its current and recommended modes held as
 * GameMode ordinals and a factory for first entries.
 */
package dao

import domain.model.GameMode

class GameDaoEntity(
        val packageName: String,
        val currentMode: Int,
        val recommendedMode: Int,
        val isAuto: Boolean,
        val isSecure: Boolean,
) {
    override fun toString(): String {
        return "GameDaoEntity(" +
                "packageName='$packageName', " +
                "isSecure=$isSecure, " +
                "mode=$currentMode, " +
                "recommendedMode=$recommendedMode, " +
                "isAuto=$isAuto" +
                ")"
    }

    companion object EntityFactory {
        /**
         * New entries start on the custom mode, recommend the high-fps mode and have auto off;
         * only the secure flag comes from the caller.
         */
        fun create(packageName: String, secure: Boolean): GameDaoEntity {
            return GameDaoEntity(
                    packageName,
                    GameMode.getCustomMode().ordinal,
                    GameMode.getHighFpsMode().ordinal,
                    false,
                    secure
            )
        }
    }
}
