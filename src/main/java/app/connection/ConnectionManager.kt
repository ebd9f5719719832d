/*
 * Forwards Game Lab SDK plugin and game lifecycle callbacks to the UI as UiEvent messages, and
 * runs work that needs a live plugin connection. The init block registers one listener whose
 * callbacks go through postEvent to the shared MessageHandler. oneTimeRequest holds a mutex, then
 * either runs the request at once when the SDK reports a connection, or suspends and asks the SDK
 * to connect. On connect, a OneTimeConnectionCallback registers events, runs the request, and
 * resumes the suspended caller; on fail or disconnect it resumes the caller with
 * NoGameLabConnectionException. onEnable uses this path to call registerForStart.
 */
package app.connection

import android.content.Context
import android.os.Message
import app.signal.ErrorState
import app.handler.MessageHandler
import app.scope.ScopeManager
import com.samsung.android.game.gamelabsdk.ConnectionCallback
import com.samsung.android.game.gamelabsdk.GLConstants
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
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConnectionManager constructor(
    private val context: Context,
    private val gameLabSdk: GameLabSdkHelper,
    private val handler: MessageHandler,
    private val scopeManager: ScopeManager,
) : OneTimeRequester {

    // Serializes one-time requests so only one connection attempt runs at a time
    private val mutex = Mutex()

    init {
        // Registering at construction means callbacks are forwarded as soon as the instance
        // exists.
        initGameLabListener()
    }

    private fun initGameLabListener() {
        Timber.i("initGameLabListener ${Thread.currentThread().name}")
        gameLabSdk.registerListener(object : GameLabCallListener {
            override fun onDisable() {
                postEvent(UiEvent.PluginDisabled)
                Timber.i("onDisable ${Thread.currentThread().name}")
            }

            override fun onEnable() {
                // onEnable calls oneTimeRequest from a new coroutine, so it waits for the mutex
                // without blocking the listener thread, and PluginEnabled is posted before registration
                // completes.
                scopeManager.scope.launch {
                    oneTimeRequest {
                        Timber.i("onEnable: registerForStart!")
                        gameLabSdk.registerForStart(
                            context.packageName,
                            0,
                        )
                    }
                }
                postEvent(UiEvent.PluginEnabled)
                Timber.i("onEnable: ${Thread.currentThread().name}")
            }

            override fun onEvent(code: Int, json: String) {
                postEvent(UiEvent.JsonResult(code, json))
                Timber.i("onEvent")
            }

            override fun onPause() {
                postEvent(UiEvent.GamePaused)
                Timber.i("onPause ${Thread.currentThread().name}")
            }

            override fun onResume() {
                postEvent(UiEvent.GameResumed)
                Timber.i("onResume ${Thread.currentThread().name}")
            }

            override fun onStart(packageName: String, isCreate: Boolean, userId: Int) {
                postEvent(UiEvent.AppLaunched(packageName, userId))
                Timber.i("onStart")
            }

            override fun onStop(userId: Int) {
                // Brightness is read from the SDK at the moment the stop arrives and is sent along
                // with the stop event.
                postEvent(UiEvent.GameStopped(userId, gameLabSdk.brightness.brightness))
                Timber.i("onStop")
            }
        })
    }

    fun isGameLabConnected(): Boolean {
        // also only logs; the SDK's connection flag is returned unchanged.
        return gameLabSdk.isConnectedToGamePlugins.also {
            Timber.d("isGameLabConnected() isConnected $it ${Thread.currentThread().name}")
        }
    }

    // Registers for brightness changes and subscribes to game list changes
    private fun registerEvents() {
        Timber.i("registerEvents: ")
        val eventJson =
            JSONObject()
                .put(
                    "eventType",
                    GLConstants.LabEventType.ADAPTIVE_BRIGHTNESS_CHANGED
                )

        // The intent action is the package name plus GAME_LIST_CHANGED, so for package a.b the
        // action is a.b.GAME_LIST_CHANGED.
        val subscribeJson = JSONObject()
            .put(
                "events",
                "GAME_INSTALLED,GAME_UNINSTALLED,CATEGORY_CHANGED"
            )
            .put(
                "subscriber_name",
                context.packageName
            ) //Your package name to register with Game Booster
            .put(
                "intent_action_name",
                context.packageName + GAME_LIST_CHANGED
            ) //An intent to notify your app (GosReceiver's action)


        //Register Event
        Timber.d(
            "registerEvents registerEvent = " + gameLabSdk.registerEvent(eventJson.toString()).`val`
        )
        //Subscribe Event
        Timber.d(
            "registerEvents subscribe_events = " + gameLabSdk.request(
                "subscribe_events",
                subscribeJson.toString()
            ).`val` as String?
        )
    }

    /**
     * Shared failure handling for connection callbacks: any failure or early disconnect fails the
     * suspended caller and detaches this callback. Subclasses supply only onConnect.
     */
    private abstract inner class ResumingConnectionCallback<T>(
        val continuation: CancellableContinuation<T>
    ) : ConnectionCallback {

        override fun onFail(reason: String?) {
            continuation.resumeWithException(
                ErrorState.NoGameLabConnectionException
            )
            // Unregistering stops the SDK from calling this single-use callback again.
            gameLabSdk.unregisterConnectionCallback(this)
        }

        /**
         * A disconnect before the connection came up fails the waiting caller like onFail.
         */
        override fun onDisconnect() {
            onFail("disconnected")
        }
    }

    /**
     * The continuation is contravariant, so a caller expecting a supertype of T can receive the
     * request's result.
     */
    private inner class OneTimeConnectionCallback<T>(
        continuation: CancellableContinuation<in T>,
        private val request: () -> T,
    ) : ResumingConnectionCallback<T>(continuation) {

        override fun onConnect() {
            Timber.i("oneTimeRequest: onConnect: ${Thread.currentThread().name}")
            // Running in a coroutine lets the retry use delay instead of blocking the SDK's
            // callback thread.
            scopeManager.scope.launch {
                // Any failure reaches the waiting caller, so it never suspends forever with the
                // mutex held.
                continuation.resumeWith(runCatching {
                    // Events are registered again on every new connection before the request runs.
                    registerEvents()
                    try {
                        request()
                    } catch (e: ErrorState.NoGameLabConnectionException) {
                        Timber.i("onConnect: NoGameLabConnection retry after 500!")
                        // Only one retry is made, after 500 ms. A second failure is captured by
                        // runCatching and reaches the caller as an exception.
                        delay(500)
                        request()
                    }
                })
                Timber.i("oneTimeRequest: after resume")
            }

            // Unregistering happens right after the launch, without waiting for the request to
            // finish.
            gameLabSdk.unregisterConnectionCallback(this)
        }
    }


    /**
     * Only one caller at a time passes the mutex. Every other caller waits until the current
     * request returns or throws, including any connect wait.
     */
    override suspend fun <T> oneTimeRequest(request: () -> T): T {
        mutex.withLock {
            Timber.i("oneTimeRequest: ${Thread.currentThread().name}")
            return if (!isGameLabConnected()) {
                Timber.i("oneTimeRequest: isConnectedToGamePlugins FALSE!")
                Timber.i("oneTimeRequest: suspendCancellableCoroutine ${Thread.currentThread().name}")
                suspendCancellableCoroutine { continuation ->
                    gameLabSdk.connect(OneTimeConnectionCallback(continuation, request))
                }
            } else {
                // Already connected: the request runs inline in the caller's coroutine, still
                // under the lock, and no events are registered.
                request()
            }
        }
    }

    /**
     * Only obj is set on the Message, so the event itself is the whole payload the handler
     * receives.
     */
    private fun postEvent(event: UiEvent) {
        handler.sendMessage(
            Message().apply {
                obj = event
            })
    }

    companion object {
        /** Suffix of the action GOS broadcasts game-list changes with; GosReceiver declares it. */
        const val GAME_LIST_CHANGED = ".GAME_LIST_CHANGED"
    }

}
