/*
 * Holds the game cabinet screen state for one package: the loaded cabinet, the mode the user picks
 * and whether a secure game mode is available. getCabinetData must finish first, because it fills
 * the initialGameModel snapshot and then publishes the cabinet through gameModelState. Selection
 * handlers change the published model in place and fire onCompleteCallback so the view reads it
 * again. onApplyClick compares the model against the snapshot and then saves custom settings and
 * the mode, the mode alone, or nothing. Saves run on the IO dispatcher, call the caller's
 * completion on Main and then log an analytics event.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.platform.LaunchViewModel
import app.coroutines.launchSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import app.logging.Logger
import domain.model.GameCabinetModel
import domain.model.GameMode
import domain.model.GameModel
import domain.model.ModeConfig
import app.usecase.GetGameCabinetUseCase
import app.usecase.HasGameCabinetUseCase
import app.usecase.SetGameModeUseCase
import app.usecase.UpdateGameCabinetUseCase

class GameCabinetViewModel(
    private val getGameCabinetDataUseCase: GetGameCabinetUseCase,
    private val applyUserCustomModeUseCase: SetGameModeUseCase,
    private val applyNewModeUseCase: UpdateGameCabinetUseCase,
    private val isAvailableSecureGameUseCase: HasGameCabinetUseCase
) : LaunchViewModel() {

    /**
     * Stays null until the first load emits, so every handler that reads value does nothing before
     * then.
     */
    private val mutableGameModelState = MutableStateFlow<GameCabinetModel?>(null)
    public val gameModelState = mutableGameModelState.asStateFlow()

    /**
     * Stays null unless a secure load has run checkBlockedSecureGame to completion.
     */
    private val mutableSecureGameAvailable = MutableStateFlow<Boolean?>(null)
    public val secureGameAvailable = mutableSecureGameAvailable.asStateFlow()

    private var shouldRefresh: Boolean = false
    /**
     * Called after a load, after each selection, after a mode save and after an apply that had
     * nothing to save. From the load and save coroutines it runs on an IO thread.
     */
    var onCompleteCallback: (() -> Unit)? = null
    /**
     * Assigned before the cabinet is emitted, so readers guarded by a non-null
     * gameModelState.value always find it set.
     */
    lateinit var initialGameModel: GameModel

    fun getCabinetData(packageName: String, isSecure: Boolean, shouldRefresh: Boolean) {
        this.shouldRefresh = shouldRefresh
        viewModelScope.launchSafely(Dispatchers.IO) {
            val cabinetData = getGameCabinetDataUseCase.invoke(packageName, isSecure)
            // A separate copy is kept so that later in-place edits to the published model do not
            // reach the baseline that applies are compared against.
            cabinetData.gameModel.let { model ->
                initialGameModel = GameModel(
                    model.packageName,
                    model.currentMode,
                    model.recommendedMode,
                    model.isAutoMode
                )
                // isSecure is not a constructor argument, so it is copied across separately.
                initialGameModel.isSecure = model.isSecure
            }
            // Emitted only after the snapshot exists, so collectors never see a cabinet without a
            // baseline.
            mutableGameModelState.emit(cabinetData)
            onCompleteCallback?.invoke()
            // The availability lookup runs only for secure loads, so secureGameAvailable stays
            // null otherwise.
            if (isSecure) {
                checkBlockedSecureGame(packageName)
            }
        }
    }

    fun onApplyClick(
        applyForAll: Boolean,
        gameModeDomainModel: ModeConfig,
        doOnComplete: () -> (Unit)
    ) {
        Logger.helper.log("onApplyClick: applyForAll $applyForAll")
        mutableGameModelState.value?.let {
            val gameModel = it.gameModel
            // This branch needs both conditions: the current mode is CUSTOM and the submitted
            // settings do not match the stored custom ones. For example, textureScale 0.75 stored
            // against 0.5 submitted gives isDssSame false.
            if (gameModel.currentMode == GameMode.CUSTOM && !it.customMode.matches(gameModeDomainModel)) {
                val isDssSame: Boolean =
                    it.customMode.textureScale == gameModeDomainModel.textureScale
                // The mode save is nested in the custom save's completion, so the caller's
                // doOnComplete runs only once both saves have finished.
                saveUserCustomMode(
                    gameModel.packageName,
                    gameModeDomainModel.toCustom(),
                    applyForAll
                ) {
                    saveChangedModeToGOS(
                        gameModel.packageName,
                        gameModel.currentMode,
                        gameModel.isAutoMode,
                        applyForAll,
                        isDssSame,
                        doOnComplete
                    )
                }
                Logger.helper.log("onApplyClick: it.customMode.apply ${gameModeDomainModel.brightness}")
                // The stored custom settings are updated at once, without waiting for the save, so
                // a second click compares against the new values.
                it.customMode.copyFrom(gameModeDomainModel)
            } else if (gameModel.differsFrom(initialGameModel)) {
                saveChangedModeToGOS(
                    gameModel.packageName,
                    gameModel.currentMode,
                    gameModel.isAutoMode,
                    applyForAll, doOnComplete =
                    doOnComplete
                )
            } else {
                // Nothing to save: the caller's spinner ends and the button state is read again.
                doOnComplete()
                onCompleteCallback?.invoke()
            }
        }
    }

    /**
     * Both selection handlers mutate the model inside the StateFlow without emitting a new value,
     * so the view learns of the change only through the callback.
     */
    fun onAutoModeSelected(isAutoMode: Boolean) {
        Logger.helper.log("onAutoModeSelected: $isAutoMode")
        mutableGameModelState.value?.let {
            it.gameModel?.isAutoMode = isAutoMode
            onCompleteCallback?.invoke()
        }
    }

    fun onModeSelected(modeType: GameMode) {
        Logger.helper.log("onModeSelected: $modeType")
        mutableGameModelState.value?.let {
            it.gameModel?.currentMode = modeType
            onCompleteCallback?.invoke()
        }
    }

    fun logApplyUserCustomMode(
        updatedCustomMode: ModeConfig,
        applyForAll: Boolean
    ) {
        AnalyticsTracker.logEvent(
            "apply_user_custom",
            mapOf(
                Pair("apply_for_all", if (applyForAll) "enabled" else "disabled"),
                Pair("resolution", updatedCustomMode.textureScale.toString()),
                Pair("dfs", updatedCustomMode.maxFps.toString()),
                Pair("vrr", updatedCustomMode.maxVrr.toString()),
                Pair("siop_mode", updatedCustomMode.siopMode.toString()),
                Pair("brightness", updatedCustomMode.brightness.toString()),
                Pair("gfi", if (updatedCustomMode.isGfiEnabled) "enabled" else "disabled"),
            )
        )
    }

    fun logApplyNewMode(
        newGameMode: GameMode,
        isAutoModeSelected: Boolean,
        applyForAllSelected: Boolean
    ) {
        AnalyticsTracker.logEvent(
            "apply_new_mode",
            mapOf(
                Pair("auto_mode", if (isAutoModeSelected) "enabled" else "disabled"),
                Pair("apply_for_all", if (applyForAllSelected) "enabled" else "disabled"),
                Pair("mode_name", newGameMode.name)
            )
        )
    }

    /**
     * previousMode is read from the snapshot when the coroutine runs. Switching from CUSTOM to
     * another mode therefore passes CUSTOM as previousMode.
     */
    fun saveChangedModeToGOS(
        packageName: String,
        currentMode: GameMode,
        isAutoMode: Boolean,
        applyForAll: Boolean,
        isDssSame: Boolean? = null,
        doOnComplete: () -> (Unit)
    ) {
        Logger.helper.log("saveChangedMode: packageName $packageName currentMode $currentMode isDssSame $isDssSame")
        viewModelScope.launchSafely(Dispatchers.IO) {
            applyNewModeUseCase.invoke(
                params = UpdateGameCabinetUseCase.Params(
                    packageName = packageName,
                    mode = currentMode,
                    previousMode = initialGameModel.currentMode,
                    isAuto = isAutoMode,
                    applyForAll = applyForAll, isDssSame = isDssSame
                )
            )
            withContext(Dispatchers.Main) {
                doOnComplete()
            }
            // The baseline moves to the applied mode only after the use case returns, so
            // hasModeChanged reports false from then on.
            initialGameModel.currentMode = currentMode
            initialGameModel.isAutoMode = isAutoMode
            onCompleteCallback?.invoke()
            logApplyNewMode(currentMode, isAutoMode, applyForAll)
        }
    }

    fun saveUserCustomMode(
        packageName: String,
        custom: ModeConfig,
        applyForAll: Boolean,
        doOnComplete: () -> (Unit)
    ) {
        Logger.helper.log("saveUserCustomMode: packageName $packageName custom $custom")
        viewModelScope.launchSafely(Dispatchers.IO) {
            Logger.helper.log("saveUserCustomMode: before")
            applyUserCustomModeUseCase.invoke(packageName, custom, applyForAll)
            Logger.helper.log("saveUserCustomMode: after")
            withContext(Dispatchers.Main) {
                doOnComplete()
            }
            logApplyUserCustomMode(custom, applyForAll)
        }
    }


    /**
     * Only the auto flag and the mode are compared; changed custom settings do not count. It
     * returns false if no cabinet has been loaded yet.
     */
    fun hasModeChanged(): Boolean {
        var modeChanged = false
        gameModelState.value?.let {
            modeChanged = it.gameModel.isAutoMode != initialGameModel.isAutoMode ||
                    it.gameModel.currentMode != initialGameModel.currentMode
            Logger.helper.log("compareModelsState: $modeChanged")
        }
        return modeChanged
    }

    /**
     * Publishes the use case's answer for the package. A failure inside launchSafely leaves the
     * previous value in place.
     */
    fun checkBlockedSecureGame(packageName: String) {
        viewModelScope.launchSafely(Dispatchers.IO) {
            val isSecureGameModeAvailable = isAvailableSecureGameUseCase.invoke(packageName)
            mutableSecureGameAvailable.emit(isSecureGameModeAvailable)
        }
    }
}
