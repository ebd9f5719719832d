/*
 * Secure game row made of a package name, a title and optional data bytes, with installTime set
 * afterwards. equals and hashCode use only packageName and title, so data and installTime never
 * affect equality, and the javaClass check keeps objects of any other class unequal.
 */
package entity

class SecureGameInfoEntity(
        val packageName: String,
        var title: String = "",
        var data: ByteArray? = null,
) {
    var installTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecureGameInfoEntity

        if (packageName != other.packageName) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "SecureGameInfoEntity(" +
                "packageName='$packageName', " +
                "title='$title', " +
                "installTime ='$installTime'" +
                ")"
    }
}
