/*
 * Keeps game profiles in the local store in step with remote data, and maps stored and fetched
 * records into domain models through BrightnessMapper. getGame and getSecureGame either sync a
 * game already stored locally or build a new one with getNewGame, which fetches the remote summary
 * and inserts it into the local store. getGameLists loads two package lists from the remote
 * source, removes each local game whose package is missing from the list for its kind, and syncs
 * every other game. The local gfi-synced flag is checked before, and set after, each remote gfi
 * update.
 */
package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import app.data.repository.SessionRepository
import domain.repository.GameRepository as DomainGameRepository
import domain.model.GameMode
import domain.model.GameModel
import domain.model.ModeConfig
import app.logging.Logger
import entity.BrightnessMapper

class GameRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
): SessionRepository(remoteDataSource, localDataSource), DomainGameRepository {

    override suspend fun getModeConfigs(packageName: String): List<ModeConfig> {
        val gameModesInfos = localDataSource.getGameModes(packageName)

        return gameModesInfos.map { info -> BrightnessMapper.toModeConfig(info) }
    }

    override suspend fun getAllGames(isSecure: Boolean): List<GameModel> {
        return localDataSource.getAllGames(isSecure).map { gameInfo ->
            BrightnessMapper.toGameModel(gameInfo)
        }
    }

    override suspend fun getGameLists(): Pair<List<String>, List<String>> {
        val keys = remoteDataSource.loadKeys()
        val allGames = localDataSource.getAllGames(false).map { gameInfo ->
            BrightnessMapper.toGameModel(gameInfo)
        }

        allGames.forEach { game ->
            if ((!keys.first.contains(game.packageName) && !game.isSecure) || (!keys.second.contains(game.packageName) && game.isSecure)) {
                Logger.debug("syncGameData: removeGame game ${game.packageName} isSecure ${game.isSecure}")
                removeGame(game.packageName, game.isSecure)
            } else {
                syncGame(game.packageName, game.currentMode)
            }
        }
        return keys
    }

    override suspend fun getSecureGame(packageName: String): GameModel {
        // A secure game that is already stored is synced and returned without fetching the secure
        // profile.
        if (isGameStored(packageName, true))
            return sync(packageName, true)

        val secureProfile = BrightnessMapper.toSecureGameModel(remoteDataSource.getSecureGameData(packageName))

        // Get a base game model with full info for the configured package
        val game = getNewGame(packageName, true)

        // The model returned by getNewGame, which is already inserted, is changed in place with
        // the secure profile's title, icon and session time.
        game.apply {
            title = secureProfile.title
            icon = secureProfile.icon
            duration = secureProfile.sessionTime
            isSecure = true
        }

        return game
    }

    override suspend fun getGame(packageName: String, isSecure: Boolean): GameModel =
        if (!localDataSource.containsGame(packageName, isSecure))
            getNewGame(packageName, isSecure)
        else sync(packageName, isSecure)

    private suspend fun getNewGame(packageName: String, isSecure: Boolean): GameModel {
        val remoteGame = remoteDataSource.fetchSummary(packageName)

        // The !! throws if fetchSummary returned null, so no local entry is inserted for that
        // package.
        val game = BrightnessMapper.toExtendedModeConfig(remoteGame!!)

        // The remote package data is changed before insertion whenever VRR is unsupported.
        if (!game.isVrrSupported)
            remoteDataSource.changePackageData(packageName, true)

        // The remote item is updated and the package marked synced only for a package whose gfi
        // value was not yet synced and whose brightness and FPS support flags differ.
        if (!localDataSource.isGfiSynced(packageName) && game.isBrightnessSupported != game.isFpsSupported) {
            remoteDataSource.setGfiEnabled(packageName, game.isGfiEnabled)
            localDataSource.markGfiSynced(packageName)
        }

        return localDataSource.insertNewGame(packageName, game, isSecure)
    }

        suspend fun syncGame(packageName: String, mode: GameMode) {
            val remoteGame = remoteDataSource.fetchSummary(packageName)

            val game = BrightnessMapper.toExtendedModeConfig(remoteGame!!)

            // When VRR is unsupported, the custom-mode comparison below is skipped entirely.
            if (!game.isVrrSupported) remoteDataSource.changePackageData(packageName, true)
            else {
                val localGame = BrightnessMapper.toModeConfig(
                    localDataSource.getBrightnessInfo(
                        packageName,
                        mode.ordinal
                    )
                )
                // Only in CUSTOM mode is the stored brightness info compared. When it differs from
                // the remote config, both the remote config and its toCustomUser form are saved.
                if (mode == GameMode.CUSTOM && !game.matchesForCustomMode(localGame)) {
                    save(packageName, game)
                    save(packageName, game.toCustomUser())
                }
            }
            // Unlike getNewGame, which sends the game's own gfi value, this turns gfi on only when
            // FPS is supported and brightness is not, and records the feature locally.
            if (!game.isBrightnessSupported && game.isFpsSupported && !localDataSource.isGfiSynced(packageName)) {
                remoteDataSource.setGfiEnabled(packageName, true)
                localDataSource.updateGameGfiFeature(packageName, true)
                localDataSource.markGfiSynced(packageName)
            }
        }

    /**
     * isUser is passed to containsGame as the secure flag.
     */
    override suspend fun isGameStored(packageName: String, isUser: Boolean): Boolean =
        localDataSource.containsGame(packageName, isUser)

    /**
     * Only the remote source is asked to terminate. Local data is left as is.
     */
    override suspend fun resetGame(packageName: String) {
        remoteDataSource.terminateGame(packageName)
    }

    override suspend fun removeGame(packageName: String, isSecure: Boolean) =
        localDataSource.removeGame(packageName, isSecure)

    override suspend fun isSecureGameTested(packageName: String): Boolean =
        remoteDataSource.isRegistered(packageName)

    override suspend fun removeGameData(packageName: String) =
        localDataSource.clearGameModes(packageName)
}
