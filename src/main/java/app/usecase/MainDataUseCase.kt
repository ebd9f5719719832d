/*
 * Builds the main game list from the repository's locked games and secure game sources, fetching
 * each record concurrently. Locked games that are also secure sources and passed their secure test
 * are wrapped so they can carry a banner. The result holds the locked games first, then the
 * remaining secure-only records.
 */
package app.usecase

import domain.model.GameModel
import domain.model.GameModelWithBanner
import domain.repository.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.coroutineContext

class MainDataUseCase(
    private val gameRepository: GameRepository
) {

    suspend fun execute(): List<GameModel> {
        val (lockedGames, secureGamesSources) = gameRepository.getGameLists()
        val secureGameNameSet = lockedGames.intersect(secureGamesSources)
        // Adding the caller's context makes the async children part of the caller's job, so
        // cancelling the caller also stops them.
        val scope = CoroutineScope(Dispatchers.IO + coroutineContext)

        val secureGameDatas = secureGamesSources.map {
            scope.async { gameRepository.getSecureGame(it) }
        }.awaitAll()
        val hasSuccessedSecureGames = secureGamesSources.map {
            scope.async { gameRepository.isSecureGameTested(it) }
        }.awaitAll()
        // This relies on both lists following the order of secureGamesSources: if the test at
        // index 2 is false, the package name of record 2 is marked as failed.
        val failedSfGames = hasSuccessedSecureGames.mapIndexedNotNull { index, b ->
            if (!b) secureGameDatas.getOrNull(index)?.packageName else null
        }.toHashSet()

        val bannerContainedMainGames = lockedGames.map {
            scope.async {
                val mg = gameRepository.getGame(it, false)
                // The banner itself is filled in later, from the matching secure record's icon.
                if (mg.packageName in secureGameNameSet && mg.packageName !in failedSfGames) GameModelWithBanner(mg) else mg
            }
        }.awaitAll()

        return ArrayList<GameModel>(bannerContainedMainGames).apply {
            secureGameDatas.forEach { gameData ->
                if (gameData.duration == -100L) {
                    //Error Game Data
                    gameRepository.removeGame(gameData.packageName, true)
                } else if (gameData.packageName in failedSfGames) {
                    // Failed secure games are neither appended nor given a banner.
                    println("GameBoosterPlus: MainDataUseCase: Filter SF game, locked SF ${gameData.packageName}")
                } else if (gameData.packageName in secureGameNameSet) {
                    val mainGame = bannerContainedMainGames.find {
                        it.packageName == gameData.packageName
                    } as GameModelWithBanner?

                    mainGame?.banner = gameData.icon
                } else {
                    // Secure records with no matching locked game are appended after the locked
                    // games.
                    add(gameData)
                }
            }
        }
    }
}
