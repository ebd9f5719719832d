/*
 * Forwards each non-null error state from the flow to GameCabinetActivity.handleErrorState for the
 * activity given when the emitter was built.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import kotlinx.coroutines.flow.FlowCollector
import state.ErrorState

class FifthFlowEmitter(private val activity: GameCabinetActivity) : FlowCollector<ErrorState?> {
    override suspend fun emit(value: ErrorState?) {
        // Null values are skipped.
        if (value != null) {
            GameCabinetActivity.handleErrorState(this.activity, value)
        }
    }
}
