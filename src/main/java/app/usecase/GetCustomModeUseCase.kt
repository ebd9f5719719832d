/*
 * Fetches a package's custom mode from the custom mode repository for the given profile flag;
 * invoking the object is the same as execute.
 */
package app.usecase

import domain.repository.CustomModeRepository

class GetCustomModeUseCase(private val customModeRepository: CustomModeRepository) {

    suspend fun execute(packageName: String, isDefaultProfile: Boolean) =
        customModeRepository.getCustomMode(packageName, isDefaultProfile)

    suspend operator fun invoke(packageName: String, isDefaultProfile: Boolean) = execute(packageName, isDefaultProfile)

}
