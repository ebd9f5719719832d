package option

import com.samsung.android.game.gameboosterplus.R

/**
 * The custom mode's performance options: the SIOP mode sent to the game service, its item in
 * performance_options_menu and its description.
 */
enum class PerformanceOption(val mode: Int, val menuItemId: Int, val description: Int) {
    /**
     * Mode numbers and menu ids must stay unique, since the lookups take the first match.
     */
    STANDARD(0, R.id.performance_option_standard, R.string.performance_option_standard_description),
    HIGH(1, R.id.performance_option_high, R.string.performance_option_high_description),
    MAX(2, R.id.performance_option_max, R.string.performance_option_max_description);

    companion object {
        /**
         * An unknown mode or menu id gives null.
         */
        fun fromMode(mode: Int): PerformanceOption? = values().firstOrNull { it.mode == mode }

        fun fromMenuItemId(id: Int): PerformanceOption? = values().firstOrNull { it.menuItemId == id }
    }
}
