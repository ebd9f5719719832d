/*
 * Applies each non-null Boolean to the activity through GameCabinetActivity.applyFlagState,
 * passing false on just as it passes true.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import kotlinx.coroutines.flow.FlowCollector

class SecondFlowEmitter(private val activity: GameCabinetActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Null values are skipped.
        if (value != null) {
            GameCabinetActivity.applyFlagState(this.activity, value)
        }
    }
}
