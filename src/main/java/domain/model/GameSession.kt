/*
 * Mutable record of one game session, filled in field by field after creation.
 */
package domain.model

class GameSession {
    /**
     * The mode defaults to CUSTOM.
     */
    var modeType: GameMode = GameMode.getCustomMode()
    /**
     * sessionStart and duration start at -100, the same number as ModeConfig.DEFAULT.
     */
    var sessionStart: Long = -100
    var duration: Long = -100
    var isAuto: Boolean = false
    var sessionActive: Boolean = false
        /**
         * sessionActive can only be written from inside this class.
         */
        private set
    var packageName: String = ""
    var performance: GameSessionPerformance? = null
    override fun toString(): String {
        return "GameSessionDomainModel(" +
                "modeType=$modeType, " +
                "sessionStart=$sessionStart, " +
                "duration=$duration, " +
                "isAuto=$isAuto, " +
                "packageName='$packageName', " +
                "performance=$performance" +
                ")"
    }
}
