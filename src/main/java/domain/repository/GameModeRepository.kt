package domain.repository

import domain.model.ModeConfig

/**
 * type is a GameMode ordinal; the tests pass GameMode.HIGH_QUALITY.ordinal.
 */
interface GameModeRepository {
    suspend fun getGameMode(packageName: String, type: Int): ModeConfig
    /** isMode also stops the game so that the new mode takes effect. */
    suspend fun saveGameMode(packageName: String, config: ModeConfig, isMode: Boolean, isGame: Boolean)
    suspend fun setGameAutoMode(packageName: String, modeConfig: ModeConfig, manualChanged: Boolean, memChanged: Boolean)
}
