/*
 * Bundles a game with its custom mode settings, its supported VRR range and named feature-support
 * flags, as one value. equals, hashCode and toString all treat the IntArray by content, so two
 * instances holding equal arrays compare equal.
 */
package domain.model

class UserCustomModel(
    val gameModel: GameModel,
    val mode: ModeConfig,
    val vrrSupportedRange: IntArray,
    val supportedFeatures: List<Pair<String, Boolean>>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserCustomModel
        if (gameModel != other.gameModel) return false
        if (mode != other.mode) return false
        // Arrays compare by identity under !=, so contentEquals is needed for element-by-element
        // comparison.
        if (!vrrSupportedRange.contentEquals(other.vrrSupportedRange)) return false
        if (supportedFeatures != other.supportedFeatures) return false
        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        return 31 * (31 * (31 * gameModel.hashCode() + mode.hashCode()) + vrrSupportedRange.contentHashCode()) + supportedFeatures.hashCode()
    }

    override fun toString(): String {
        // contentToString prints the range's numbers instead of an array reference.
        return "UserCustomDomainModel(" +
                "gameModel=$gameModel, " +
                "mode=$mode, " +
                "vrrSupportedRange=${vrrSupportedRange.contentToString()}, " +
                "supportedFeatures=$supportedFeatures" +
                ")"
    }
}
