/*
 * Holds one game's editable custom-mode settings and tracks whether the user's edits differ from a
 * saved baseline. getCustomData loads the model on the IO dispatcher, keeps a copy of its mode as
 * initialMode and publishes the model through customModel. The on...Changed handlers then change
 * that mode object in place and call onChanged. isChanged and isComplete compare the edited mode
 * with initialMode. checkBrightnessStatus and checkVrrChange read state again to refresh the
 * brightness baseline or reload the data.
 */
package com.samsung.android.game.gameboosterplus.app.view.custom

import androidx.lifecycle.viewModelScope
import app.platform.LaunchViewModel
import app.usecase.CheckCustomModeIdsUseCase
import app.usecase.GetBoostStatusUseCase
import app.usecase.GetCustomModeUseCase
import app.usecase.GetGameModeUseCase
import app.usecase.ResetDataUseCase
import domain.model.GameMode
import domain.model.ModeConfig
import domain.model.UserCustomModel
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.coroutines.launchSafely
import kotlin.math.abs

class CustomModeViewModel(
    private val getCustomDataUseCase: GetCustomModeUseCase,
    private val permissionWriteSettingsUseCase: ResetDataUseCase,
    private val getBrightnessStatusUseCase: GetBoostStatusUseCase,
    private val getGameModeByTypeUseCase: GetGameModeUseCase,
    private val syncVrrGosSettingUseCase: CheckCustomModeIdsUseCase,
) : LaunchViewModel() {

    /**
     * The handlers change the held model in place rather than emitting a new one, so collectors of
     * customModel see no new value for those edits; onChanged is the only signal.
     */
    private val mutableCustomModel = MutableStateFlow<UserCustomModel?>(null)
    val customModel = mutableCustomModel.asStateFlow()

    private val mutableBrightnessStatus = MutableStateFlow<Pair<Boolean, Boolean>?>(null)
    val brightnessStatus = mutableBrightnessStatus.asStateFlow()

    private val mutableVrrChange = MutableSharedFlow<Int>()
    val vrrChange = mutableVrrChange.asSharedFlow()

    /**
     * Stays null until getCustomData runs; while it is null, isChanged reports no change.
     */
    var initialMode: ModeConfig? = null

    var onChanged: (() -> Unit)? = null

    fun isChanged(): Boolean {
        Logger.info("isChanged: customModel.brightness = ${customModel.value?.mode?.brightness} initialModel.brightness = ${initialMode?.brightness}")
        // Returns true only when both the baseline and a loaded model exist and the mode does not
        // match the baseline.
        return initialMode?.let { initialModel ->
            customModel.value?.mode?.matches(initialModel) == false
        } ?: false
    }

    /** True when the edited settings differ from the baseline and are all set. */
    val isComplete: Boolean
        get() = isChanged() && customModel.value?.mode?.isComplete() == true

    /**
     * If the stored brightness is -40 and the slider gives 60, the result is -60. A stored 0
     * counts as non-negative.
     */
    fun onBrightnessChanged(value: Int) {
        customModel.value?.let { data ->
            // Keep the sign of the stored brightness
            data.mode.brightness = if (data.mode.brightness < 0) {
                -value
            } else {
                value
            }
        }
        onChanged?.invoke()
    }

    fun onFpsChanged(value: Int) {
        Logger.debug("onFpsChanged() called with: value = [$value]")
        customModel.value?.let { data ->
            data.mode.maxFps = value
        }
        onChanged?.invoke()
    }

    fun onGfiChanged(value: Boolean) {
        customModel.value?.let { data ->
            data.mode.isGfiEnabled = value
        }
        onChanged?.invoke()
    }

    fun onTextureScaleChanged(value: Int) {
        Logger.debug("onGraphicsChanged() called with: value = [$value]")
        customModel.value?.let { data ->
            data.mode.textureScale = value
        }
        onChanged?.invoke()
    }

    fun onSiopModeChanged(value: Int) {
        customModel.value?.let { data ->
            data.mode.siopMode = value
        }
        onChanged?.invoke()
    }

    /**
     * Keeps the stored magnitude and takes its sign from value: a stored -60 with value 1 becomes
     * 60.
     */
    fun onRevertBrightness(value: Int) {
        Logger.info("onRevertBrightness: ")
        customModel.value?.let { data ->
            data.mode.brightness = abs(data.mode.brightness) * value
        }
        onChanged?.invoke()
    }

    fun onVrrChanged(value: Int) {
        customModel.value?.let { data ->
            Logger.debug("vrrChange: $value vrrSupportedRange ${data.vrrSupportedRange.map { it.toString() }.toTypedArray().contentToString()}")
            // value is an index into vrrSupportedRange
            if (value < 0 || value >= data.vrrSupportedRange.size || data.vrrSupportedRange.size == 1) {
                Logger.info("onVrrChanged: RETURN!!!!")
                return
            }
            // With the range [48, 60, 120], an index of 2 sets maxVrr to 120.
            val frameRate = data.vrrSupportedRange[value]
            Logger.info("onVrrChanged: value $frameRate")
            data.mode.maxVrr = frameRate
        }
        onChanged?.invoke()
    }

    fun requestPermissionWriteSettings() {
        Logger.debug("requestPermissionWriteSettings")
        viewModelScope.launchSafely(Dispatchers.IO) {
            permissionWriteSettingsUseCase()
        }
    }

    fun updateBrightnessStatus(resume: Boolean) {
        // Does nothing until checkBrightnessStatus has stored a pair. Only the second flag is
        // replaced.
        val value = brightnessStatus.value ?: return
        viewModelScope.launchSafely {
            mutableBrightnessStatus.emit(Pair(value.first, resume))
        }
    }

    fun checkVrrChange() {
        Logger.info("checkVrrChange: ")
        viewModelScope.launchSafely(Dispatchers.IO) {
            val data = customModel.value ?: return@launchSafely
            val gameModel = data.gameModel
            // The custom data is reloaded only when this use case returns false.
            val isChanged = syncVrrGosSettingUseCase(data.vrrSupportedRange)
            if (!isChanged) getCustomData(gameModel.packageName, gameModel.isSecure)
        }
    }

    fun checkBrightnessStatus() {
        viewModelScope.launchSafely(Dispatchers.IO) {
            val (default, resume) = getBrightnessStatusUseCase()
            mutableBrightnessStatus.emit(Pair(default, resume))
            val data = customModel.value ?: return@launchSafely
            val gameModel = data.gameModel ?: return@launchSafely
            val mode = getGameModeByTypeUseCase(gameModel.packageName, GameMode.CUSTOM)
            // Writes the fetched brightness into both the baseline and the edited mode, so a
            // brightness change made elsewhere is not reported by isChanged. When initialMode is
            // null, only the model is updated.
            if (initialMode == null || mode.brightness != initialMode?.brightness) {
                initialMode?.brightness = mode.brightness
                mutableCustomModel.value?.mode?.brightness = mode.brightness
                Logger.debug("checkBrightnessStatus ${mutableCustomModel.value?.mode?.brightness}")
                // The brightness value is sent on the vrrChange flow.
                mutableVrrChange.emit(mode.brightness)
            }
        }
    }

    fun getCustomData(pkgName: String, isSecure: Boolean) {
        viewModelScope.launchSafely(Dispatchers.IO) {
            val data = getCustomDataUseCase(pkgName, isSecure)
            // Keeps a separate copy, so edits made in place to data.mode leave the baseline
            // unchanged.
            initialMode = data.mode.copy()
            secureGameState.value = data.gameModel.isSecure
            // The model is published last, after the baseline and secure state are set.
            mutableCustomModel.emit(data)
        }
    }
}
