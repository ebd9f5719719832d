/*
 * Suspends the calling coroutine for as long as the flow runs, with no lifecycle gating, and sends
 * each value to a FifthFlowEmitter.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import kotlinx.coroutines.flow.Flow
import state.ErrorState

suspend fun collectFifthFlow(errorStateFlow: Flow<ErrorState?>, activity: GameCabinetActivity) {
    errorStateFlow.collect(FifthFlowEmitter(activity))
}
