/*
 * Launches a coroutine in the owner's lifecycle scope that feeds Int and optional String pairs to
 * a FourthFlowEmitter whenever the owner is at least STARTED.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun collectFourthFlow(
    lifecycleOwner: LifecycleOwner,
    pairFlow: Flow<Pair<Int, String?>?>,
    activity: GameCabinetActivity
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each restart after a stop collects the flow again from the beginning, so a cold flow
            // replays its values to the UI.
            pairFlow.collect(FourthFlowEmitter(activity))
        }
    }
}
