package com.samsung.android.game.gameboosterplus.app.view.cabinet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.game.gameboosterplus.app.view.base.BaseGameActivity
import kotlinx.coroutines.flow.Flow

open class GameCabinetActivity : BaseGameActivity() {

    /**
     * Collection runs only while the owner is at least STARTED; it is cancelled on stop and
     * restarted from the beginning of the flow on the next start.
     */
    suspend fun <T> Flow<T>.collectWithLifecycle(
        owner: LifecycleOwner,
        collector: suspend (value: T) -> Unit,
    ) {
        LifecycleStartedCollector(owner, this, collector).collect()
    }

    private class LifecycleStartedCollector<T>(
        private val owner: LifecycleOwner,
        private val flow: Flow<T>,
        private val collector: suspend (value: T) -> Unit,
    ) {
        suspend fun collect() {
            // repeatOnLifecycle suspends until the owner is destroyed, so this call does not
            // return while the owner is alive.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    collector(it)
                }
            }
        }
    }

}
