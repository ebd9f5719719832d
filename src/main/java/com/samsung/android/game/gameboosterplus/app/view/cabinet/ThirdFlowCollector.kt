/*
 * Launches a lifecycle-scoped coroutine that sends user models to a ThirdFlowEmitter only while
 * the owner is at least STARTED.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import domain.model.UserCustomModel

fun collectThirdFlow(
    lifecycleOwner: LifecycleOwner,
    userModelFlow: Flow<UserCustomModel?>,
    activity: GameCabinetActivity
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection stops when the owner is stopped and starts over with a fresh emitter on
            // the next start, so values emitted while stopped are not received here.
            userModelFlow.collect(ThirdFlowEmitter(activity))
        }
    }
}
