/*
 * Game row as the repository layer sees it: the five constructor values come from storage, while
 * title, install time and icon are set afterwards and start as null, 0 and an empty array.
 */
package entity

class GameInfoEntity(
	val packageName: String,
	val mode: Int,
	val recommendedMode: Int,
	val isAuto: Boolean,
	val isSecure: Boolean,
) {
	var title: String? = null

	var installTime: Long = 0

	var icon = ByteArray(0)

	/**
	 * Compares only the five constructor values and ignores title, installTime and icon, so two
	 * games that differ only in title are equal; hashCode mixes the same five fields.
	 */
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is GameInfoEntity) return false

		if (packageName != o.packageName) return false
		if (mode != o.mode) return false
		if (recommendedMode != o.recommendedMode) return false
		if (isAuto != o.isAuto) return false
		return isSecure == o.isSecure
	}

	override fun hashCode(): Int {
		var result = packageName.hashCode()
		result = 31 * result + mode
		result = 31 * result + recommendedMode
		result = 31 * result +if (isAuto) 1 else 0
		result = 31 * result + if (isSecure) 1 else 0
		return result
	}

	override fun toString(): String {
		return "GameInfoEntity(" +
				"packageName='$packageName', " +
				"isSecure=$isSecure, " +
				"mode=$mode, " +
				"recommended=$recommendedMode, " +
				"isAuto=$isAuto, " +
				"title=$title" +
				")"
	}
}
