/*
 * Shows each non-null user model through the activity's UI controller.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import kotlinx.coroutines.flow.FlowCollector
import domain.model.UserCustomModel

class ThirdFlowEmitter(private val activity: GameCabinetActivity) : FlowCollector<UserCustomModel?> {
    override suspend fun emit(value: UserCustomModel?) {
        // Null values are skipped.
        if (value != null) {
            // The controller is fetched again on every value rather than stored in the emitter.
            GameCabinetActivity.getUiController(this.activity).showUserModel(value)
        }
    }
}
