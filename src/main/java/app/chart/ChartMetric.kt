/*
 * Chart metrics in a fixed order that UI positions rely on.
 */
package app.chart

import android.content.Context
import com.samsung.android.game.gameboosterplus.R

enum class ChartMetric {
    FPS, CPU, GPU, TEMPERATURE, BATTERY_USAGE;

    companion object {
        /**
         * A position outside 0..4 throws an index exception.
         */
        fun fromIndex(position: Int): ChartMetric = values()[position]

        /**
         * The label order must match the enum declaration order, or fromIndex and the labels
         * disagree.
         */
        fun getLabels(context: Context): Array<String> = arrayOf(
            context.getString(R.string.fps), context.getString(R.string.cpu),
            context.getString(R.string.gpu), context.getString(R.string.temperature),
            context.getString(R.string.battery_usage)
        )
    }
}
