/*
 * Looks up a game by package through the game repository's getSecureGame.
 */
package app.usecase

import domain.repository.GameRepository

class GetGameByPackageUseCase(private val repository: GameRepository) {

    suspend fun execute(packageName: String) = repository.getSecureGame(packageName)

}
