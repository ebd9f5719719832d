package domain.model

/**
 * Lists which performance measure is selected, including none.
 */
enum class PerformanceMetric {
    NONE, FPS, FPS_STABILITY, BATTERY;
}
