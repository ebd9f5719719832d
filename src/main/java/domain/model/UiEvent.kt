package domain.model

sealed class UiEvent {
    object Back : UiEvent()
    object Cancel : UiEvent()
    object Idle : UiEvent()
    object Dismiss : UiEvent()
    class JsonResult(val code: Int, val json: String) : UiEvent()
    class AppLaunched(val packageName: String, val pid: Int) : UiEvent()
    /**
     * from is private and unreadable outside; only to is exposed.
     */
    class ScaleChanged(private val from: Int, val to: Int) : UiEvent()
}
