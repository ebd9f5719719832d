package app.connection

import android.content.Context
import android.os.Message
import app.error.ErrorState
import app.handler.MessageHandler
import app.scope.ScopeManager
import com.samsung.android.game.gamelabsdk.ConnectionCallback
import com.samsung.android.game.gamelabsdk.GameLabCallListener
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import domain.model.UiEvent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConnectionManager constructor(
    private val context: Context,
    private val gameLabSdk: GameLabSdkHelper,
    private val handler: MessageHandler,
    private val scopeManager: ScopeManager,
) : OneTimeRequester {

    init {
        initGameLabListener()
    }

    // Serializes one-time requests so only one connection attempt runs at a time
    private val mutex = Mutex()

    private fun initGameLabListener() {
        jb.a_2.a.j("initGameLabListener ${Thread.currentThread().name}")
        gameLabSdk.registerListener(object : GameLabCallListener {
            override fun onDisable() {
                postEvent(UiEvent.Dismiss)
                jb.a_2.a.j("onDisable ${Thread.currentThread().name}")
            }

            override fun onEnable() {
                // onEnable calls oneTimeRequest from a new coroutine, so it waits for the mutex
                // without blocking the listener thread, and Idle is posted before registration
                // completes.
                scopeManager.scope().launch {
                    oneTimeRequest {
                        jb.a_2.a.j("onEnable: registerForStart!")
                        gameLabSdk.registerForStart(
                            context.packageName,
                            0,
                        )
                    }
                }
                postEvent(UiEvent.Idle)
                jb.a_2.a.j("onEnable: ${Thread.currentThread().name}")
            }

            override fun onEvent(code: Int, json: String) {
                postEvent(UiEvent.JsonResult(code, json))
                jb.a_2.a.j("onEvent")
            }

            override fun onPause() {
                postEvent(UiEvent.Back)
                jb.a_2.a.j("onPause ${Thread.currentThread().name}")
            }

            override fun onResume() {
                postEvent(UiEvent.Cancel)
                jb.a_2.a.j("onResume ${Thread.currentThread().name}")
            }

            override fun onStart(packageName: String, flag: Boolean, pid: Int) {
                postEvent(UiEvent.AppLaunched(packageName, pid))
                jb.a_2.a.j("onStart")
            }

            override fun onStop(from: Int) {
                // The stop event carries the current brightness read from the SDK at the moment of
                // the callback.
                postEvent(UiEvent.ScaleChanged(from, gameLabSdk.brightness.brightness))
                jb.a_2.a.j("onStop")
            }
        })
    }

    /**
     * Reads the SDK connection state and logs it together with the current thread name.
     */
    fun isGameLabConnected2(): Boolean {
        return gameLabSdk.isConnectedToGamePlugins.also {
            jb.a_2.a.a("isGameLabConnected() isConnected $it ${Thread.currentThread().name}")
        }
    }

    // Registers for brightness changes and subscribes to game list changes
    private fun registerEvents() {
        jb.a_2.a.j("registerEvents: ")
        // Event type 12 marks brightness changes, as the inline note says.
        val eventJson =
            JSONObject()
                .put(
                    "eventType",
                    12 // brightness changed
                )

        val subscribeJson = JSONObject()
            .put(
                "events",
                "GAME_INSTALLED,GAME_UNINSTALLED,CATEGORY_CHANGED"
            )
            .put(
                "subscriber_name",
                "com.example.app"
            ) //Your package name to register with Game Booster
            .put(
                "intent_action_name",
                "com.example.app.gamelist_chnaged"
            ) //An intent to notify your app


        //Register Event
        jb.a_2.a.a(
            "registerEvents registerEvent = " + gameLabSdk.registerEvent(eventJson.toString()).`val`
        )
        //Subscribe Event
        jb.a_2.a.a(
            "registerEvents subscribe_events = " + gameLabSdk.request(
                "subscribe_events",
                subscribeJson.toString()
            ).`val` as String
        )
    }

    private abstract inner class ResumingConnectionCallback<T>(
        val continuation: CancellableContinuation<T>
    ) : ConnectionCallback {

        /**
         * The continuation is resumed with an exception before unregistering, so the waiting
         * caller fails instead of hanging.
         */
        override fun onFail(reason: String?) {
            continuation.resumeWithException(
                ErrorState.NoGameLabConnectionException
            )
            gameLabSdk.unregisterConnectionCallback(this)
        }

        /**
         * A disconnect only unregisters and never resumes the continuation.
         */
        override fun onDisconnect() {
            gameLabSdk.unregisterConnectionCallback(this)
        }
    }

    private inner class OneTimeConnectionCallback<T>(
        continuation: CancellableContinuation<in T>,
        private val request: () -> T,
    ) : ResumingConnectionCallback<T>(continuation as CancellableContinuation<T>) {

        override fun onConnect() {
            jb.a_2.a.j("oneTimeRequest: onConnect: ${Thread.currentThread().name}")
            // The request runs in a launched coroutine, so this callback returns and unregisters
            // itself before the result is delivered.
            scopeManager.scope().launch {
                registerEvents()
                continuation.resume(
                    try {
                        request()
                    } catch (e: ErrorState.NoGameLabConnectionException) {
                        jb.a_2.a.j("onConnect: NoGameLabConnection retry after 500!")
                        delay(500)
                        request()
                    }
                )
                jb.a_2.a.j("oneTimeRequest: after resume")
            }

            // Unregistering after connect keeps this callback from handling later connection
            // events for a request that is already served.
            gameLabSdk.unregisterConnectionCallback(this)
        }
    }


    override suspend fun <T> oneTimeRequest(request: () -> T): T {
        // The lock is held across the whole suspension, so a second caller waits until the first
        // request has returned or failed.
        mutex.withLock {
            jb.a_2.a.j("oneTimeRequest: ${Thread.currentThread().name}")
            // If already connected the request runs directly under the lock; otherwise the caller
            // suspends until a connection callback resumes it.
            return if (!isGameLabConnected2()) {
                jb.a_2.a.j("oneTimeRequest: isConnectedToGamePlugins FALSE!")
                jb.a_2.a.j("oneTimeRequest: suspendCancellableCoroutine ${Thread.currentThread().name}")
                // The continuation is resumed exactly once: with the request's result in
                // onConnect, or with NoGameLabConnectionException in onFail.
                suspendCancellableCoroutine { continuation ->
                    gameLabSdk.connect(OneTimeConnectionCallback(continuation, request))
                }
            } else {
                request()
            }
        }
    }

    /**
     * Each UI event travels as the obj of a fresh Message through the handler.
     */
    private fun postEvent(event: UiEvent) {
        handler.sendMessage(
            Message().apply {
                obj = event
            })
    }

}
