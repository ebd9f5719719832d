package domain.model

enum class GameMode {
    POWER_SAVING, BALANCE, HIGH_FPS, HIGH_QUALITY, CUSTOM, CUSTOM_USER;

    companion object {
        fun getCustomMode(): GameMode = CUSTOM

        fun isCustomMode(mode: GameMode?): Boolean = mode == CUSTOM || mode == CUSTOM_USER

        fun getHighFpsMode(): GameMode = HIGH_FPS

        /**
         * The mode new games are recommended (GameDaoEntity.create); it has a row in the cabinet.
         */
        fun defaultMode(): GameMode = getHighFpsMode()

        /**
         * CUSTOM_USER is left out of the selectable list.
         */
        fun modes(): List<GameMode> {
            return listOf(POWER_SAVING, BALANCE, HIGH_FPS, HIGH_QUALITY, CUSTOM)
        }
    }
}
