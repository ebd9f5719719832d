/*
 * Maps every GameMode to a chart color resource id, not to a color value. Both custom modes share
 * one color, and the exhaustive when stops compilation if a new mode is left unmapped.
 */
package app.chart

import com.samsung.android.game.gameboosterplus.R
import domain.model.GameMode

object ChartColorMapper {
    fun colorFor(mode: GameMode): Int = when (mode) {
        GameMode.CUSTOM -> R.color.chart_color_custom
        GameMode.CUSTOM_USER -> R.color.chart_color_custom
        GameMode.BALANCE -> R.color.chart_color_balance
        GameMode.HIGH_QUALITY -> R.color.chart_color_quality
        GameMode.POWER_SAVING -> R.color.chart_color_power_saving
        GameMode.HIGH_FPS -> R.color.chart_color_high_fps
    }
}
