/*
 * Suspend contract for fetching a package's user custom mode and checking an id array.
 */
package domain.repository

import domain.model.UserCustomModel

interface CustomModeRepository {
    suspend fun getCustomMode(packageName: String, isModeRestoreNeeded: Boolean): UserCustomModel
    suspend fun checkIds(vrrGosSettings: IntArray): Boolean
}
