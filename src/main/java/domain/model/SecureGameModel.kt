/*
 * Identifies a secured game by package name and title, with its icon and accumulated session time.
 */
package domain.model

class SecureGameModel(
    private val packageName: String,
    val title: String,
    val icon: ByteArray,
) {
    var sessionTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly this class can be equal.
        if (javaClass != other?.javaClass) return false
        other as SecureGameModel
        // icon and sessionTime take no part in equality or hashing.
        if (packageName != other.packageName) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // With hashes 1 and 2 the result is 31*1+2 = 33.
        return 31 * packageName.hashCode() + title.hashCode()
    }

    override fun toString(): String {
        return "SecureGameDomainModel(packageName='$packageName', title='$title')"
    }
}
