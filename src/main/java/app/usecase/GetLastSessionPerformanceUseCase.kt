/*
 * Reads performance for a time window; when that result has empty values, it queries the same
 * window again, passing -2.
 */
package app.usecase

import domain.repository.CommonRepository
import domain.model.GameSessionPerformance

class GetLastSessionPerformanceUseCase(private val commonRepository: CommonRepository) {

    suspend fun execute(startTime: Long, endTime: Long): GameSessionPerformance? {
        val performance = commonRepository.getPerformance(startTime, endTime)
        return when {
            // A null first result is returned as it is, without a retry.
            performance?.hasEmptyValues() == true ->
                commonRepository.getPerformance(startTime, endTime, -2)
            else -> performance
        }
    }

}
