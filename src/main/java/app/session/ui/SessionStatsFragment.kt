/*
 * Shows one game session's recorded metrics as charts plus the battery used. onCreateView reads
 * the performance JSON, mode ordinal and auto flag from the arguments into fields, inflates the
 * binding and calls bindCharts, which divides each series by a per-chart maximum before giving it
 * to its chart with the game mode. The fields must be filled before bindCharts runs, since
 * sessionModel is lateinit.
 */
package app.session.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.GameSessionBinding
import app.ui.util.JsonMapper
import com.samsung.android.game.gameboosterplus.R
import domain.model.GameMode
import domain.model.GameSessionPerformance
import kotlin.math.max
import timber.log.Timber
import util.ViewAnimator

class SessionStatsFragment : Fragment(){

    lateinit var sessionModel : GameSessionPerformance
    private var sessionMode : Int = 0
    private var isAuto: Boolean = true

    private fun bindCharts(binding: GameSessionBinding) = with(binding) {
        // sessionMode is a GameMode ordinal written by the pager adapter, so it must lie within
        // GameMode.values().
        val gamemode = GameMode.values()[sessionMode];
        chartGpu.setValues(scaleValues(sessionModel.gpu, 100f), gamemode)
        chartCpu.setValues(scaleValues(sessionModel.cpu, 100f), gamemode)

        // When the maximum is more than 60, the scale is TFPS_MAX_MULTIPLIER * 60 + 20 = 140;
        // otherwise, or when it gives null, the scale is 80.
        val maxTfps = (sessionModel.tfps.maxOrNull() ?: 0f)
            .takeIf { it > 60f }
            ?.run { TFPS_MAX_MULTIPLIER * 60 + 20f }
            ?: 80f
        // This is the same rule as maxTfps, applied to the fps series: a peak of 75 gives 140, and
        // a peak of 45 gives 80.
        val maxFps = (sessionModel.fps.maxOrNull() ?: 0f)
            .takeIf { it > 60f }
            ?.run { TFPS_MAX_MULTIPLIER * 60 + 20f }
            ?: 80f
        // The tfps series is shown instead when the fps series stays below 1
        val useTfpsChart = ((sessionModel.fps.maxOrNull() ?: 0f) < 1f)
        // Both series share the larger scale, so with an fps peak of 50 and a tfps peak of 90 the
        // scale is 140, and 50 plots as about 0.36.
        chartFps.setValues(
            values = scaleValues(
                values = if (useTfpsChart) sessionModel.tfps else sessionModel.fps,
                maxChartValue = max(maxFps, maxTfps),
            ),
            gamemode,
        )
        chartBattery.setValues(scaleValues(sessionModel.battery, 100f), gamemode)
        chartTemperature.setValues(scaleValues(sessionModel.temperature, 60f), gamemode)

        // Battery used over the session: first sample minus last sample
        val batteryDiff = if (sessionModel.battery.isEmpty()) {
            0
        } else {
            (sessionModel.battery[0] - sessionModel.battery[sessionModel.battery.size - 1]).toInt()
        }

        // A negative difference, such as the level rising from 40 to 55, shows as 0.
        batteryPercentText.text = getString(
            R.string.template_battery,
            max(batteryDiff, 0),
        )
    }

    /**
     * Returns a new list with each value divided by maxChartValue. Empty input gives an empty
     * list, and values above the maximum come out above 1.
     */
    private fun scaleValues(values: List<Float>, maxChartValue: Float): List<Float> {
        val array = ArrayList<Float>()
        for (value in values) {
            array.add(value / maxChartValue)
        }
        return array
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val args = arguments
        if (args != null) {
            sessionModel = JsonMapper.parseMetrics(args.getString("session_performance", ""))
            sessionMode = args.getInt("session_mode", 0)
            isAuto = args.getBoolean("is auto", true)
        }

        Timber.d("mSessionModel $sessionModel")
        val binding = GameSessionBinding.inflate(LayoutInflater.from(context), viewGroup, false)

        bindCharts(binding)

        ViewAnimator.show(binding.root)

        return binding.root
    }
}

private const val TFPS_MAX_MULTIPLIER = 2
