/*
 * Saves the sessions only once, then sets the saved flag so later calls skip that step.
 */
package app.usecase

import domain.repository.FeedbackRepository

class SaveInitialGosSessionsUseCase(
    private val statisticsRepository: FeedbackRepository
) {
    suspend fun execute(isForce:Boolean?) {
        if (!statisticsRepository.isGosSessionSaved()) {
            statisticsRepository.saveGosSessions()
            statisticsRepository.setGosSessionSaved(true)
        }else if(isForce == true){
            statisticsRepository.syncSessions(isForce)
        }
    }
}
