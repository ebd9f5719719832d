/*
 * Holds parallel series of performance samples for one session.
 */
package domain.model

class GameSessionPerformance(
    val cpu: List<Float>,
    val gpu: List<Float>,
    val fps: List<Float>,
    val tfps: List<Float>,
    val battery: List<Float>,
    val temperature: List<Float>,
) {
    /**
     * Returns true as soon as any single series is empty, so all six must have at least one sample
     * for this to be false.
     */
    fun hasEmptyValues(): Boolean {
        return cpu.isEmpty() ||
                gpu.isEmpty() ||
                fps.isEmpty() ||
                tfps.isEmpty() ||
                battery.isEmpty() ||
                temperature.isEmpty()
    }

    /**
     * Prints only each list's size, not the sample values, so log lines stay short.
     */
    override fun toString(): String {
        return "GameSessionPerformance(" +
                "cpu=${cpu.size}, " +
                "gpu=${gpu.size}, " +
                "fps=${fps.size}, " +
                "tfps=${tfps.size}, " +
                "battery=${battery.size}, " +
                "temperature=${temperature.size}" +
                ")"
    }
}
