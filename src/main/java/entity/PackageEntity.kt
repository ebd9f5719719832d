/*
 * Holds mode settings for one package plus user and server flags for GFI; toString lists only the
 * mode and those flags, not the inherited tuning values.
 */
package entity

class PackageEntity(
        mode: Int,
        val isEnabledByUser: Boolean,
        val isGfiUserValue: Boolean,
        val isGfiServerValue: Boolean
) : ModeEntity(mode) {

    override fun toString(): String {
        return "PackageEntity(" +
                "mode=$mode, " +
                "enabledByUser=$isEnabledByUser " +
                "gfiUserValue=$isGfiUserValue " +
                "gfiServerValue=$isGfiServerValue" +
                ")"
    }
}
