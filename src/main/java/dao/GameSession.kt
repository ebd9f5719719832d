/*
 * Stored play session; modeId holds a GameMode ordinal and performance holds a JSON string.
 */
package dao

class GameSession(
        val packageName: String,
        val sessionStart: Long,
        val duration: Long,
        val modeId: Int,
        val isAuto: Boolean,
        val performance: String,
        val isSecure: Boolean,
)
