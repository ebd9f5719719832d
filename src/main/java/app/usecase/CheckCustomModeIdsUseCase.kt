/*
 * Passes the array of mode ids to the custom mode repository's checkIds; invoking the object does
 * the same.
 */
package app.usecase

import domain.repository.CustomModeRepository

class CheckCustomModeIdsUseCase(private val customModeRepository: CustomModeRepository) {

    suspend fun execute(modeIds: IntArray) = customModeRepository.checkIds(modeIds)

    suspend operator fun invoke(modeIds: IntArray) = execute(modeIds)

}
