package dao

/**
 * Stored session row: mode is a GameMode ordinal and performance holds JSON text.
 */
class GameSession(
        val packageName: String,
        val startTime: Long,
        val endTime: Long,
        val mode: Int,
        val isEnabled: Boolean,
        val performance: String,
        val isFlag: Boolean,
)
