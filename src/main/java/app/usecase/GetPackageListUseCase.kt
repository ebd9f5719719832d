/*
 * Returns the list of package names held by the common repository.
 */
package app.usecase

import domain.repository.CommonRepository

class GetPackageListUseCase(private val commonRepository: CommonRepository) {

    suspend fun execute(): List<String> =
        commonRepository.getPackageList()

}
