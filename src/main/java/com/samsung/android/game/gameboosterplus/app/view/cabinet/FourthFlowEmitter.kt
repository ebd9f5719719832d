/*
 * Passes each non-null pair to the activity's UI controller through handlePair.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import kotlinx.coroutines.flow.FlowCollector

class FourthFlowEmitter(private val activity: GameCabinetActivity) : FlowCollector<Pair<Int, String?>?> {
    override suspend fun emit(value: Pair<Int, String?>?) {
        // Null values are skipped.
        if (value != null) {
            // Only the pair itself is checked, so its String may still be null here.
            GameCabinetActivity.getUiController(this.activity).handlePair(value)
        }
    }
}
