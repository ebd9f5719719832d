/*
 * Shared list constants: the sort orders, a level ceiling and an inclusive refresh-range test.
 */
package app.games.sorting

object GameListConstants {

    val emptyIntArray = intArrayOf()

    enum class SortOrder {
        AZ,
        ZA,
        RECENT_INSTALL;

        companion object {
            /**
             * Maps an ordinal back to an order, so 0 gives AZ; any index outside 0..2 throws.
             */
            fun fromValue(index: Int) = values()[index]
        }
    }

    object Level {
        private val LEVEL_1 = 1
        private val LEVEL_2 = 2
        private val LEVEL_3 = 3
        val LEVEL_4 = 4

        val maxLevel get() = LEVEL_4
    }

    object HighRefreshRange {
        fun contains(value: Int) = value >= 150 && value <= 160
    }
}
