package mapper

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.binding.GameCabinetBinding
import app.binding.ModeItemBinding
import com.samsung.android.game.gameboosterplus.R
import domain.model.GameMode

/**
 * Maps a game mode to its title and icons.
 */
object ModeMapper {
    /**
     * Both custom modes share one title; the when is exhaustive, so a new GameMode fails to
     * compile here.
     */
    @StringRes
    fun title(mode: GameMode): Int = when (mode) {
        GameMode.POWER_SAVING -> R.string.game_mode_power_saving
        GameMode.BALANCE -> R.string.game_mode_balance
        GameMode.HIGH_FPS -> R.string.game_mode_high_fps
        GameMode.HIGH_QUALITY -> R.string.game_mode_high_quality
        GameMode.CUSTOM, GameMode.CUSTOM_USER -> R.string.game_mode_custom
    }

    /**
     * Same exhaustive rule as title; both custom modes share one icon.
     */
    @DrawableRes
    fun itemIcon(mode: GameMode): Int = when (mode) {
        GameMode.POWER_SAVING -> R.drawable.ic_gbp_power_saving
        GameMode.BALANCE -> R.drawable.ic_gbp_balance
        GameMode.HIGH_FPS -> R.drawable.ic_gbp_high_fps
        GameMode.HIGH_QUALITY -> R.drawable.ic_gbp_high_quality
        GameMode.CUSTOM, GameMode.CUSTOM_USER -> R.drawable.ic_gbp_custom
    }

    /** The cabinet header shows the same icon as the list items. */
    @DrawableRes
    fun headerIcon(mode: GameMode): Int = itemIcon(mode)

    /** The mode of a cabinet mode row, by the row's id; any other id is the custom mode. */
    fun modeForId(@IdRes id: Int): GameMode = when (id) {
        // Never yields CUSTOM_USER, even though findItem and the titles treat both custom modes
        // alike.
        R.id.mode_save_battery -> GameMode.POWER_SAVING
        R.id.mode_balance -> GameMode.BALANCE
        R.id.mode_max_fps -> GameMode.HIGH_FPS
        R.id.mode_high_performance -> GameMode.HIGH_QUALITY
        else -> GameMode.CUSTOM
    }

    /** The cabinet's row of a mode; the custom mode has none. */
    fun findItem(binding: GameCabinetBinding, mode: GameMode): ModeItemBinding? = when (mode) {
        // Null for both custom modes, so callers must handle it.
        GameMode.POWER_SAVING -> binding.modeSaveBattery
        GameMode.BALANCE -> binding.modeBalance
        GameMode.HIGH_FPS -> binding.modeMaxFps
        GameMode.HIGH_QUALITY -> binding.modeHighPerformance
        GameMode.CUSTOM, GameMode.CUSTOM_USER -> null
    }
}
