package app.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.launch
import app.usecase.GetGameByPackageUseCase
import app.usecase.RemoveGameUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Base of the game screens' view models. The two use cases are set by ViewModelInjector when the
 * graph builds the view model.
 */
abstract class LaunchViewModel : ViewModel() {

    lateinit var getGameByPackageUseCase: GetGameByPackageUseCase

    lateinit var removeGameUseCase: RemoveGameUseCase

    private val mutableApplyState = MutableStateFlow<Pair<Boolean, Boolean>?>(null)

    /** Whether the game is installed twice, and whether it is kept in the secure folder only. */
    val applyStateFlow = mutableApplyState.filterNotNull()

    fun setDuplicateState(isDuplicate: Boolean, packageName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val game = getGameByPackageUseCase.execute(packageName)
            mutableApplyState.value = Pair(isDuplicate, !isDuplicate && game.isSecure)
        }
    }
}
