package com.samsung.android.game.gameboosterplus.app.view.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.coroutines.launchSafely
import app.logging.Logger
import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameModelWithBanner
import app.usecase.LoadGamesUseCase
import app.usecase.MainDataUseCase
import app.usecase.RefreshCommonDataUseCase
import app.usecase.SaveSessionToLogUseCase

/**
 * ViewModel responsible for handling data connected with main screen.
 */
class MainViewModel(
    private val turnOnPluginUseCase: RefreshCommonDataUseCase,
    private val mainDataUseCase: MainDataUseCase,
    private val refreshMainDataUseCase: LoadGamesUseCase,
    private val saveSessionToLogUseCase: SaveSessionToLogUseCase,
) : ViewModel() {

    /**
     * Variable controlling if the plugin is turned on.
     */
    var isPluginTurnedOn = true
        private set

    /**
     * Variable containing list of games currently being presented by the application.
     */
    private val mutableGameList = MutableStateFlow<List<GameModel>?>(null)
    val gameList = mutableGameList.asStateFlow()

    /**
     * Loads the main data and emits it.
     */
    fun loadMainData() {
        viewModelScope.launchSafely(Dispatchers.IO) {
            mutableGameList.emit(mainDataUseCase.execute())
        }
    }

    /**
     * Loads the games again. On a secure folder refresh, titles, icons and durations of secure games
     * are taken over from the current list and the new list is emitted; otherwise the modes of the
     * current list are updated and it is emitted. Nothing is emitted before a list is loaded.
     */
    fun refreshGameList(
        refreshSecure: Boolean = false,
    ) {
        viewModelScope.launchSafely(Dispatchers.IO) {
            // Without refreshSecure the new list is only read for values; the old list is the one
            // mutated and emitted (as copies, which a state flow does not skip).
            refreshMainDataUseCase.execute(refreshSecure).let { newList ->
                gameList.value?.let { oldList ->
                    Logger.info("refreshGameList ${oldList.size} new ${newList.size}")
                    // A secure refresh keeps the shown title, icon and duration of secure games,
                    // writing them into the new models, which are emitted.
                    if (refreshSecure) {
                        newList.forEach { newModel ->
                            Logger.info("refreshGameList model title ${newModel.title} isSecure ${newModel.isSecure}")
                            if (newModel.isSecure) {
                                oldList.find {
                                    // Only a secure old entry of the same package counts as a
                                    // match; its normal twin is ignored.
                                    it.packageName == newModel.packageName && it.isSecure
                                }.let { oldModel ->
                                    Logger.info(
                                        "refreshGameList old model title ${oldModel?.title} " +
                                            "isSecure ${oldModel?.isSecure}"
                                    )
                                    if (oldModel != null) {
                                        newModel.title = oldModel.title
                                        newModel.icon = oldModel.icon
                                        newModel.duration = oldModel.duration
                                    }
                                }
                            }
                        }
                    } else {
                        // Mode fields are copied into the existing objects in place, so observers
                        // holding them see the change.
                        oldList.forEach { oldModel ->
                            newList.find {
                                it.packageName == oldModel.packageName &&
                                    it.isSecure == oldModel.isSecure
                            }.let { newModel ->
                                if (newModel != null) {
                                    oldModel.currentMode = newModel.currentMode
                                    oldModel.recommendedMode = newModel.recommendedMode
                                    oldModel.isAutoMode = newModel.isAutoMode
                                }
                            }
                        }
                    }
                    // Nothing is emitted when no list has been loaded yet, since this sits inside
                    // the null check.
                    mutableGameList.emit(if (refreshSecure) newList else oldList.map { it.copyModel() })
                }
            }
        }
    }

    /**
     * Sets whether the plugin is turned on.
     */
    fun setPluginTurnedOn(isTurnedOn: Boolean) {
        this.isPluginTurnedOn = isTurnedOn
    }

    /**
     * Removes the game with the given package name and secure flag from the list and emits the
     * result.
     */
    fun onGameRemoved(pkgName: String, isSecure: Boolean) {
        Logger.info("onGameRemoved pkgName $pkgName isSecure $isSecure")
        // A copy is made so the list held by the state flow is not changed before the new one is
        // emitted.
        gameList.value?.let { ArrayList(it) }?.let { newList ->
            newList.removeIf { it.packageName == pkgName && it.isSecure == isSecure }
            viewModelScope.launchSafely { mutableGameList.emit(newList) }
        }
    }

    /**
     * Adds the game to the list, drops duplicates of package name and secure flag and emits the
     * result.
     */
    fun onNewGameInstalled(model: GameModel) {
        Logger.info("onNewGameInstalled model $model")
        gameList.value?.let { ArrayList(it) }?.let { newList ->
            newList.add(model)
            viewModelScope.launchSafely {
                // distinctBy keeps the first occurrence, so an entry already present wins over the
                // newly added model.
                newList.distinctBy { it.packageName to it.isSecure }.let {
                    mutableGameList.emit(it)
                }
            }
        }
    }

    /**
     * Sets the recommended mode of the matching games, and the current mode of those in auto mode,
     * then emits the list.
     */
    fun updateGameMode(pkgName: String, modeType: GameMode) {
        // The models are changed in place, then emitted as copies: a state flow skips an equal
        // value.
        gameList.value?.let { newList ->
            newList.forEach {
                if (it.packageName == pkgName) {
                    // Only games in auto mode follow the recommendation; others keep their chosen
                    // current mode.
                    if (it.isAutoMode) {
                        it.currentMode = modeType
                    }
                    it.recommendedMode = modeType
                }
            }
            viewModelScope.launchSafely {
                mutableGameList.emit(newList.map { it.copyModel() })
            }
        }
    }

    /**
     * Saves the collected session data to the log.
     */
    fun saveSessionsToFile() {
        viewModelScope.launchSafely(Dispatchers.IO) {
            saveSessionToLogUseCase.execute()
        }
    }

    /**
     * Turns the plugin on and marks it as turned on.
     */
    fun turnOnPlugin() {
        viewModelScope.launchSafely(Dispatchers.IO) {
            turnOnPluginUseCase.execute()
            // The flag is set only after the use case returns; if it throws, the flag keeps its
            // value.
            setPluginTurnedOn(true)
        }
    }
}

/**
 * A new model with the same values.
 */
private fun GameModel.copyModel(): GameModel {
    val copy = if (this is GameModelWithBanner) {
        GameModelWithBanner(this).also { it.banner = banner }
    } else {
        GameModel(packageName, currentMode, recommendedMode, isAutoMode)
    }
    copy.isSecure = isSecure
    copy.title = title
    copy.duration = duration
    copy.icon = icon
    return copy
}
