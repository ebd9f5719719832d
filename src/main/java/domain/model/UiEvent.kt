package domain.model

sealed class UiEvent {
    object GamePaused : UiEvent()
    object GameResumed : UiEvent()
    object PluginEnabled : UiEvent()
    object PluginDisabled : UiEvent()
    class JsonResult(val code: Int, val json: String) : UiEvent()
    class AppLaunched(val packageName: String, val userId: Int) : UiEvent()
    /**
     * userId is private and unreadable outside; only brightness is exposed.
     */
    class GameStopped(private val userId: Int, val brightness: Int) : UiEvent()
}
