/*
 * Collects nullable flags into a SecondFlowEmitter while the owner is STARTED, stopping on stop
 * and resuming on each start.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun collectSecondFlow(
    lifecycleOwner: LifecycleOwner,
    flagFlow: Flow<Boolean?>,
    activity: GameCabinetActivity
) {
    // launch returns at once, so this function does not suspend, and the job ends when the
    // lifecycle scope is cancelled on destroy.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flagFlow.collect(SecondFlowEmitter(activity))
        }
    }
}
