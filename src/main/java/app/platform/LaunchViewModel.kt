package app.platform

import androidx.lifecycle.ViewModel
import app.usecase.GetGameByPackageUseCase
import app.usecase.RemoveGameUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Base of the game screens' view models. The two use cases are set by ViewModelInjector when the
 * graph builds the view model.
 */
abstract class LaunchViewModel : ViewModel() {

    /**
     * Set by ViewModelInjector after construction; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getGameByPackageUseCase: GetGameByPackageUseCase

    lateinit var removeGameUseCase: RemoveGameUseCase

    /**
     * Null until setDuplicateState runs, so filterNotNull keeps applyStateFlow silent until then.
     * A duplicate is never reported as secure-only: (true, true) gives (true, false).
     */
    private val duplicateState = MutableStateFlow<Boolean?>(null)

    /** Set when the loaded game is one kept in the secure folder. */
    protected val secureGameState = MutableStateFlow(false)

    /** Whether the game is installed twice, and whether it is kept in the secure folder only. */
    val applyStateFlow = combine(duplicateState.filterNotNull(), secureGameState) { isDuplicate, isSecure ->
        Pair(isDuplicate, !isDuplicate && isSecure)
    }

    fun setDuplicateState(isDuplicate: Boolean, packageName: String) {
        duplicateState.value = isDuplicate
    }
}
