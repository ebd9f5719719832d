/*
 * Groups one game's model with its available modes, its current mode settings and its custom mode
 * settings. Equality and hashing use all four properties. GameModel and ModeConfig do not override
 * equals themselves, so those two are compared by reference unless a subclass overrides equals.
 */
package domain.model

class GameCabinetModel(
    val gameModel: GameModel,
    val modes: List<GameMode>,
    val currentMode: ModeConfig,
    val customMode: ModeConfig,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameCabinetModel) return false
        if (gameModel != other.gameModel) return false
        if (modes != other.modes) return false
        if (currentMode != other.currentMode) return false
        if (customMode != other.customMode) return false
        return true
    }

    override fun hashCode(): Int {
        // This is the same 31-based fold as the checks in equals: with hashes 1, 2, 3 and 4 it
        // gives 31*(31*(31*1+2)+3)+4 = 31810.
        return 31 * (31 * (31 * gameModel.hashCode() + modes.hashCode()) + currentMode.hashCode()) + customMode.hashCode()
    }

    override fun toString(): String {
        return "GameCabinetDomainModel(" +
                "gameModel=$gameModel, " +
                "modes=$modes, " +
                "currentMode=$currentMode, " +
                "customMode=$customMode" +
                ")"
    }
}
