package com.samsung.android.game.gameboosterplus.app.view.cabinet

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.game.gameboosterplus.R
import app.binding.GameCabinetBinding
import event.HandlerEvent
import kotlinx.coroutines.launch
import log.Logger
import domain.model.GameCabinetModel
import domain.model.UiEvent

class GameCabinetActivity : ToolbarActivity<GameCabinetViewModel>() {

    private val binding by lazy { GameCabinetBinding.inflate(layoutInflater) }
    private val contentViewModel: GameCabinetContentViewModel by viewModels()
    private val handlerViewModel: HandlerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate with repeatOnLifecycle sets up the collectors once per activity
        // instance.
        subscribeEvents()
    }

    private fun subscribeEvents() {
        lifecycleScope.launch {
            // Each collector runs only while the activity is at least STARTED and is cancelled on
            // stop, so values emitted while stopped are not handled here.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.valueChanges.collect { value ->
                    // The current model's controller follows the value before the content does
                    viewModel.modelState.value?.controller?.update(value)
                    contentViewModel.onValueChanged(value)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messages.collect { message ->
                    Logger.info("onMessage received: $message")
                    // Other message types are logged but not passed on to the content.
                    if (message is UiEvent.Message) {
                        contentViewModel.onMessage(message)
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    Logger.debug("Event received: $event")
                    // Only a Changed event triggers a reload; every other event is logged and
                    // ignored.
                    if (event is HandlerEvent.Changed) {
                        handlerViewModel.reload()
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null model is skipped, so the last rendered model stays on screen.
                viewModel.modelState.collect { model ->
                    if (model != null) {
                        render(model)
                    }
                }
            }
        }
    }

    private fun render(model: GameCabinetModel) {
    }

    private fun onStatisticsIconReady() {
    }

    class LayoutChangeListener(
        private val imageView: AppCompatImageView,
        private val activity: GameCabinetActivity,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removes itself first, so this runs once, on the first layout change only; later
            // layouts never swap the icon again.
            view.removeOnLayoutChangeListener(this)
            // Clears the tint so the new drawable shows in its own colors rather than the tint
            // left from before.
            imageView.setImageTintList(null)
            imageView.setImageResource(R.drawable.gbp_statistics_first)
            activity.onStatisticsIconReady()
        }
    }

}
