/*
 * Launches a coroutine in the owner's lifecycle scope that collects session responses into a
 * SessionEmitter while the owner is at least STARTED.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun collectFirstFlow(
    lifecycleOwner: LifecycleOwner,
    sessionFlow: Flow<SessionResponse>,
    activity: GameCabinetActivity
) {
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels this block when the owner falls below STARTED and runs it
        // again, with a new emitter, on the next start.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sessionFlow.collect(SessionEmitter(activity))
        }
    }
}
