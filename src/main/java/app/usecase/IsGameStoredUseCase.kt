package app.usecase

import domain.repository.GameRepository

/**
 * The lookup uses the package name and secure flag together.
 */
class IsGameStoredUseCase(private val gameRepository: GameRepository) {

    /**
     * isSecure is forwarded; the boolean result comes from the repository.
     */
    suspend fun execute(packageName: String, isSecure: Boolean): Boolean =
        gameRepository.isGameStored(packageName, isSecure)

}
