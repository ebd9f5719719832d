/*
 * Gives each screen a graph component and its injected fields before the framework restores any
 * state, then lays out the content. onCreate runs in a fixed order: inject, super.onCreate,
 * setContentView(rootView), then onViewCreated. generatedComponent returns the component that
 * inject builds, and the Hilt factory reaches the graph through it, so both depend on inject
 * having run. The remaining methods are helpers for subclasses.
 */
package com.samsung.android.game.gameboosterplus.app.view.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentBase
import app.di.ActivityRetainedComponentBase
import app.di.AppComponentBase
import app.signal.ErrorState
import app.util.ComponentHolder
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.base.StackImageView
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsActivity
import com.samsung.android.game.gameboosterplus.app.view.statistics.details.SessionDetailsActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import domain.model.GameModel

/**
 * The screens' base. Before onCreate it takes the activity component from the application's graph
 * (through a component retained across configuration changes) and injects the screen; `by
 * viewModels()` gets the graph's view-model factory. Then it shows rootView and calls
 * onViewCreated.
 */
abstract class BaseGameActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    abstract val viewModel: ViewModel

    abstract val rootView: View

    /**
     * Set only by inject. Reading it earlier, for example through generatedComponent, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityComponent: ActivityComponentBase

    abstract fun onViewCreated(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which can already restore state and ask for view
        // models, and so reach the component through the factory.
        inject()
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        onViewCreated(savedInstanceState)
    }

    override fun generatedComponent(): Any = activityComponent

    /**
     * Hilt's factory serves the view models the graph provides and passes any others to the
     * framework's default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private fun inject() {
        // The application must implement ComponentHolder and return an AppComponentBase from get;
        // otherwise every screen fails here with a ClassCastException.
        val appComponent = (application as ComponentHolder).get() as AppComponentBase
        // Keyed by RetainedComponentHolder in this activity's ViewModelStore, so the factory runs
        // only on first creation. After a rotation the same holder comes back, and with it the
        // same retained component.
        val retained = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RetainedComponentHolder(
                appComponent.activityRetainedComponentBuilder().build() as ActivityRetainedComponentBase
            ) as T
        })[RetainedComponentHolder::class.java].component
        activityComponent = retained.activityComponentBuilder().activity(this).build() as ActivityComponentBase
        // Only these four screen types get their fields injected; any other subclass passes
        // through with none set.
        when (this) {
            is BoosterPlusActivity -> activityComponent.inject(this)
            is GameCabinetActivity -> activityComponent.inject(this)
            is StatisticsActivity -> activityComponent.inject(this)
            is SessionDetailsActivity -> activityComponent.inject(this)
        }
    }

    /**
     * Covers the screen's content with the error message; shown once, it stays.
     */
    fun addErrorView(error: ErrorState) {
        val content = findViewById<FrameLayout>(android.R.id.content)
        if (content.findViewById<View>(R.id.error_view) != null) return
        content.addView(TextView(this).apply {
            // The id lets the check above find this overlay on a later call.
            id = R.id.error_view
            gravity = Gravity.CENTER
            setBackgroundColor(getColor(R.color.error_view_background))
            setText(R.string.GPLUG_COULDNT_CONNECT_TO_GOS_DOT_TRY_AGAIN_LATER_DOT)
            // Clickable, so touches stop at the overlay and do not reach the content below.
            isClickable = true
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showToast(@StringRes text: Int) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    /**
     * A regular game shows its launcher icon by package; a secure-folder game the icon bytes it
     * came with.
     */
    fun setGameIcon(view: StackImageView, gameModel: GameModel) {
        view.setImage(
            if (gameModel.isSecure) null else gameModel.packageName,
            if (gameModel.isSecure) gameModel.icon else null,
            null
        )
    }

    /**
     * Opens the system's app-details page of the game.
     */
    fun openGameSettings(gameModel: GameModel) {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", gameModel.packageName, null))
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through the back dispatcher, so registered back callbacks run just
            // as they do for the system back.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A ViewModel only so that the ViewModelStore keeps the retained component across
     * configuration changes.
     */
    class RetainedComponentHolder(val component: ActivityRetainedComponentBase) : ViewModel()
}
