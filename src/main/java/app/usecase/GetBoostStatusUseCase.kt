/*
 * Returns the repository's boost status as a triple of two flags and an integer; invoking the
 * object does the same.
 */
package app.usecase

import domain.repository.CommonRepository

class GetBoostStatusUseCase(private val commonRepository: CommonRepository) {

    suspend fun execute(): Triple<Boolean, Boolean, Int> = commonRepository.getBoostStatus()

    suspend operator fun invoke() = execute()

}
