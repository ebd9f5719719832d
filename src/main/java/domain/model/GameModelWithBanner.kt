package domain.model

/**
 * Copies the four constructor values plus title and duration; isSecure and icon keep their defaults.
 */
class GameModelWithBanner(gameDomainModel: GameModel) :
    GameModel(
        gameDomainModel.packageName,
        gameDomainModel.currentMode,
        gameDomainModel.recommendedMode,
        gameDomainModel.isAutoMode,
    ) {
    /**
     * Starts empty, just like icon in GameModel.
     */
    var banner = ByteArray(0)

    init {
        title = gameDomainModel.title
        duration = gameDomainModel.duration
    }
}
