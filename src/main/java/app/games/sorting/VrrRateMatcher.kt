package app.games.sorting

import kotlin.math.abs

/**
 * Picks the value in a range array that lies nearest to a requested rate.
 */
object VrrRateMatcher {
    private val supportedRates = intArrayOf(30, 48, 60)

    fun findClosestRate(
        vrrRange: IntArray,
        rr: Int,
    ): Int {
        // An empty range and an rr of -100 both return -100 without scanning.
        if (vrrRange.isEmpty()) return -100
        if (rr == -100) return rr
        var closestIndex = 0
        var minDiff = abs(vrrRange[0] - rr)

        for (i in vrrRange.indices) {
            val currentDiff = abs(vrrRange[i] - rr)
            // Strict less-than keeps the first of equally close entries, so range [48, 60] with rr
            // 54 returns 48.
            if (currentDiff < minDiff) {
                minDiff = currentDiff
                closestIndex = i
            }
        }
        return vrrRange[closestIndex]
    }
}
