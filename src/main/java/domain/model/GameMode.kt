package domain.model

enum class GameMode {
    POWER_SAVING, BALANCE, HIGH_FPS, HIGH_QUALITY, CUSTOM, CUSTOM_USER;

    companion object {
        fun getCustomMode(): GameMode = CUSTOM

        fun isCustom(mode: GameMode?): Boolean = mode == CUSTOM || mode == CUSTOM_USER

        fun getHighFpsMode(): GameMode = HIGH_FPS

        /**
         * CUSTOM_USER is left out of the selectable list.
         */
        fun getSelectableModes(): List<GameMode> {
            return listOf(POWER_SAVING, BALANCE, HIGH_FPS, HIGH_QUALITY, CUSTOM)
        }
    }
}
