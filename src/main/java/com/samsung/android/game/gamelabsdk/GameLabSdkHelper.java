package com.samsung.android.game.gamelabsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.game.gamelabsdk.ringlog.Request;
import com.samsung.android.game.gamelabsdk.ringlog.Response;
import com.samsung.android.game.gamelabsdk.ringlog.RinglogUtil;
import com.samsung.android.game.gamelabsdk.util.BrightnessUtil;
import com.samsung.gamelab.IGameLabEventListener;
import com.samsung.gamelab.IGameLabPluginService;
import com.samsung.gamelab.IGameLabService;
import com.samsung.gamelab.IGosConnectionListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLabSdkHelper {

    private static final String LOG_TAG = "GameLabSdkHelper";

    private static GameLabSdkHelper mGameLabSdkHelperInstance;

    public static final String GAMELAB_SERVICE_CLASS_V1 = ".GameLabService";
    public static final String GAMELAB_SERVICE_CLASS_V2 = ".service.GameLabService";
    private static final String PLUGIN_LOG_TAG_PREFIX = "GameLabSdk:";
    private static final String PACKAGE_NAME_GAMELAB = "com.samsung.android.game.gamelab";

    // GameLab - Plugin communication related
    private static final String INTENT_FILTER_ACTION_GAMELAB = "com.samsung.android.game.gamelab.GAMELAB_SERVICE";
    private static final String INTENT_ACTION_CHANGE_PLUGIN_STATE = "INTENT_CHANGE_PLUGIN_ENABLE_STATUS";
    private static final String INTENT_EXTRA_PKG_NAME = "pkgName";
    private static final String INTENT_EXTRA_ENABLE_STATE = "enableStatus";
    private static final String INTENT_EXTRA_START_EVENT = "startEvent";

    private GameLabCallListener mGameLabCallListener = null;
    private IGameLabService mGameLabService = null;
    private DataChangeListener mDataChangeListener = null;
    /**
     * Copy-on-write set, so callbacks can be added or removed while forEach is walking it from a
     * binder or main-thread callback. A set also keeps a callback passed to connect() twice from
     * being notified twice.
     */
    private Set<ConnectionCallback> mConnectionCallbacks = new CopyOnWriteArraySet<>();
    private Handler mHandler;
    /**
     * Timeout in milliseconds before registered callbacks get onFail; 2000 means two seconds
     * without onGosConnected or a disconnect.
     */
    private final Long connectTimeout = 2000L;
    /**
     * Fires connectTimeout ms after connect() posts it unless a connect or disconnect callback
     * removes it first. It reports failure to every registered callback, not only the one passed
     * to the last connect().
     */
    private final Runnable timeoutRunnable = () -> {
        sendCallbackOnFail("There no callback on timeout");
    };
    private ServiceConnection mServiceConnection;

    private String getLogTag() {
        // Takes the text after the last '.', so "com.example.game" gives tag "game". With no '.',
        // lastIndexOf returns -1 and the index becomes 0, giving the whole name. The modulo maps a
        // trailing '.' back to 0: for "abc." the index 4 becomes 0, so the tag is the whole name
        // instead of an empty string.
        String tag = PLUGIN_PKG_NAME.substring((PLUGIN_PKG_NAME.lastIndexOf(".") + 1) % PLUGIN_PKG_NAME.length());
        return PLUGIN_LOG_TAG_PREFIX + tag;
    }

    /**
     * Private; instances come only from getHelper, so one helper exists per process. The Context
     * passed first is kept for the life of the process.
     */
    private GameLabSdkHelper(Context c) {
        mContext = c;
        // NOTE: c.getPackageName() can be null in some cases, so fall back to a default name.
        String pkgName = mContext.getPackageName();
        if (null != pkgName && !pkgName.isEmpty()) {
            PLUGIN_PKG_NAME = pkgName;
        } else {
            PLUGIN_PKG_NAME = "com.plugin";
        }
        // Must run after PLUGIN_PKG_NAME is assigned, since getLogTag reads it.
        PLUGIN_LOG_TAG = getLogTag();
        Log.i(LOG_TAG, LOG_TAG + " set logtag: " + PLUGIN_LOG_TAG);
        // Main-looper handler, so the timeout runnable always runs on the UI thread, whatever
        // thread connect() is called from.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private final String PLUGIN_PKG_NAME;
    private final String PLUGIN_LOG_TAG;

    private Context mContext;
    /**
     * Event listener handed to GameLab in registerEvent and unRegisterEvent. Event type 10 is the
     * periodic-data event set up in requestPeriodicData. It goes to mDataChangeListener only while
     * one is set; otherwise it falls through to mGameLabCallListener.
     */
    private IGameLabEventListener mListener = new IGameLabEventListener.Stub() {
        public void onEvent(int eventType, String data) {
            Log.d(LOG_TAG, "onEvent: type " + eventType + ", data " + data);
            try {
                if (eventType == GLConstants.LabEventType.PERF_PARAM_UPDATED && mDataChangeListener != null) {
                    mDataChangeListener.onDataChange(data);
                } else {
                    // If registerListener was never called, mGameLabCallListener is null here. The
                    // resulting exception is caught below and only logged.
                    mGameLabCallListener.onEvent(eventType, data);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onDataChange() or onEvent() of " + mContext.getPackageName(), e);
            }
        }
    };


    /**
     * Binder handed to GameLab (see getBinder()) to drive the plugin life cycle.
     */
    private final IGameLabPluginService.Stub mBinder = new IGameLabPluginService.Stub() {
        // Shared start path. Each service version calls exactly one of start, startWithCreateFlag
        // or startWithUserId, and the version checks in those three make sure only one of them
        // reaches here. Older versions pass 0 for sessionUid.
        private void startPriv(String pkgName, IGameLabService iGameLabService, boolean isCreate, int sessionUid) {
            Log.d(LOG_TAG, "startPriv gamePackage=" + pkgName + " isCreate=" +
                            isCreate + " userId=" + sessionUid);
            // Stores the service before onStart so the listener can call helper APIs from inside
            // onStart.
            mGameLabService = iGameLabService;
            try {
                mGameLabCallListener.onStart(pkgName, isCreate, sessionUid);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in startWithCreateFlag() of " + mContext.getPackageName(), e);
            }
        }

        private void stopPriv(int sessionUid) {
            Log.i(LOG_TAG, "stopPriv userId: " + sessionUid);
            try {
                mGameLabCallListener.onStop(sessionUid);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onStop() of " + mContext.getPackageName(), e);
            }

            // Unregisters the periodic-data event only if one was requested. The listener is
            // cleared either way, so a later requestPeriodicData registers again.
            if (null != mDataChangeListener) {
                unRegisterEvent(GLConstants.LabEventType.PERF_PARAM_UPDATED);
            }
            mDataChangeListener = null;
        }

        @Override
        public void start(String pkgName, IGameLabService iGameLabService) {
            Log.d(LOG_TAG, "start() plugin service");
            // Pre-210200000 GameLab only. Newer versions are handled by startWithCreateFlag or
            // startWithUserId, so the plugin is not started twice.
            if (!isCreateFlagSupported()) {
                startPriv(pkgName, iGameLabService, false, 0);
            }
        }

        @Override
        public void startWithCreateFlag(String pkgName, IGameLabService iGameLabService,
                                        boolean isCreate) {
            Log.d(LOG_TAG, "startWithCreateFlag() plugin service: gamePackage " + pkgName +
                    " isCreate " + isCreate);
            // Handles the range 210200000 to below 320000000. From 320000000 on, startWithUserId
            // handles the start instead.
            if (isCreateFlagSupported() && !isUserIdFlagSupported()) {
                startPriv(pkgName, iGameLabService, isCreate, 0);
            }
        }

        @Override
        public void startWithUserId(String pkgName, IGameLabService iGameLabService,
                boolean isCreate, int sessionUid) {
            Log.d(LOG_TAG, "startWithUserId() plugin service: gamePackage " + pkgName
                    + " isCreate " + isCreate
                    + " userId " + sessionUid);
            if(isUserIdFlagSupported()) {
                startPriv(pkgName, iGameLabService, isCreate, sessionUid);
            }
        }

        @Override
        public void resume(IGameLabService iGameLabService) {
            Log.i(LOG_TAG, "resume ");
            mGameLabService = iGameLabService;
            try {
                mGameLabCallListener.onResume();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onResume() of " + mContext.getPackageName(), e);
            }
        }

        @Override
        public void pause(IGameLabService iGameLabService) {
            Log.i(LOG_TAG, "pause ");
            mGameLabService = iGameLabService;
            try {
                mGameLabCallListener.onPause();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onPause() of " + mContext.getPackageName(), e);
            }
        }

        @Override
        public void stop() {
            Log.i(LOG_TAG, "stop ");
            // Newer versions stop through stopWithUserId, so this ignores the plain stop() to
            // avoid calling onStop twice.
            if (!isUserIdFlagSupported()) {
                stopPriv(0);
            }
        }

        @Override
        public void stopWithUserId(int sessionUid) {
            Log.i(LOG_TAG, "stopWithUserId " + sessionUid);
            if (isUserIdFlagSupported()) {
                stopPriv(sessionUid);
            }
        }

        @Override
        public void enable(IGameLabService iGameLabService) {
            Log.i(LOG_TAG, "enable ");
            mGameLabService = iGameLabService;
            try {
                mGameLabCallListener.onEnable();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onEnable() of " + mContext.getPackageName(), e);
            }
        }

        @Override
        public void disable(IGameLabService iGameLabService) {
            Log.i(LOG_TAG, "disable ");
            mGameLabService = iGameLabService;
            try {
                mGameLabCallListener.onDisable();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage() + " in onDisable() of " + mContext.getPackageName(), e);
            }
        }

        // Version thresholds compare GameLab's installed version code; start and stop dispatch
        // depends on them.
        private boolean isCreateFlagSupported() {
            return (GameLabSdkUtil.getGameLabVersionCode(mContext) >= 210200000L);
        }

        private boolean isUserIdFlagSupported() {
            return (GameLabSdkUtil.getGameLabVersionCode(mContext) >= 320000000L);
        }

        public void registerProcessDeath(IBinder binder) throws RemoteException {
            // When the given remote process dies, the cached service is dropped and the plugin is
            // stopped as if GameLab had asked for it, on every version. The recipient then unlinks
            // itself so it fires at most once.
            IBinder.DeathRecipient receipient = new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Log.d(LOG_TAG, "registerProcessDeath: gamelab service stopped unexpectedly");
                    mGameLabService = null;
                    try {
                        stopPriv(0);
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "registerProcessDeath binderDied " + e);
                    }
                    binder.unlinkToDeath(this, 0);
                }
            };
            binder.linkToDeath(receipient , 0);
        }
    };

    /**
     * Double-checked lazy singleton. Only the first Context passed is used; later calls ignore
     * their argument. The static field is not volatile.
     */
    public static GameLabSdkHelper getHelper(Context context) {
        if (mGameLabSdkHelperInstance == null) {
            synchronized (GameLabSdkHelper.class) {
                if (mGameLabSdkHelperInstance == null) {
                    mGameLabSdkHelperInstance = new GameLabSdkHelper(context);
                }
            }
        }
        return mGameLabSdkHelperInstance;
    }

    private void handleRemoteException(RemoteException e, Result result) {
        Log.e(LOG_TAG, "handleRemoteException ", e);
        if (e == null) {
            Log.e(LOG_TAG, "handleRemoteException invalid exception - null");
            return;
        }
        // A dead binder means GameLab's process is gone. The helper unbinds and starts a fresh
        // bind with no callback of its own, so only callbacks already registered are notified.
        if (e instanceof DeadObjectException) {
            Log.d(LOG_TAG, "handleRemoteException - DeadObjectException, re-connect, ", e);
            disconnect();
            connect(null);
        }
        e.printStackTrace();
        // Result may be null for callers that only want the reconnect side effect.
        if (result != null)
            result.errorMsg = e.getMessage();
    }

    /**
     * Changes the plugin's enabled state, through a JSON request on newer GameLab versions
     * or through a service intent on older ones.
     *
     * @param enable         the new enabled state
     * @param eventTriggered the start event, only sent to older GameLab versions
     */
    public boolean changePluginEnabledState(boolean enable, @Deprecated int eventTriggered) {
        Log.d(LOG_TAG, "changePluginEnabledState "
                + "isEnabled=" + enable
                + ", startEvent=" + eventTriggered);

        boolean result = false;
        // Above version 200000000 the state change goes through the bound service. This needs a
        // prior connect(); otherwise mGameLabService is null here.
        if (GameLabSdkUtil.getGameLabVersionCode(mContext) > 200000000L) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("enabled_state", enable);
                String response = mGameLabService.requestWithJSON("gameplugins_change_plugin_state", jsonObject.toString());
                JSONObject responseObject = new JSONObject(response);
                // optBoolean gives false when "successful" is missing, so a malformed response
                // counts as failure.
                result = responseObject.optBoolean("successful");
            } catch (JSONException e) {
                Log.e(LOG_TAG, "changePluginEnabledState ", e);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(INTENT_ACTION_CHANGE_PLUGIN_STATE);
            intent.putExtra(INTENT_EXTRA_START_EVENT, eventTriggered);
            intent.putExtra(INTENT_EXTRA_ENABLE_STATE, enable);
            intent.putExtra(INTENT_EXTRA_PKG_NAME, mContext.getPackageName());
            intent.setComponent(new ComponentName("com.samsung.android.game.gamelab", "com.samsung.android.game.gamelab.GameLabService"));
            // Tries the v1 service class first and falls back to the v2 class path when v1 does
            // not resolve. The fallback is not resolved again before starting.
            ResolveInfo resolveInfo = mContext.getPackageManager().resolveService(intent, 0);
            if (null == resolveInfo) {
                intent.setComponent(new ComponentName("com.samsung.android.game.gamelab", "com.samsung.android.game.gamelab.service.GameLabService"));
            }
            mContext.startForegroundService(intent);
            // The intent path reports true once the start request is sent; it does not wait for
            // the service to act on it.
            result = true;
        }
        return result;
    }

    public void connect(ConnectionCallback connectionCallback) {
        Log.i(LOG_TAG, "sdk: connect");
        // The callback is kept for future events even when already connected. It must be removed
        // with unregisterConnectionCallback.
        if (connectionCallback != null) {
            mConnectionCallbacks.add(connectionCallback);
        }

        // Already connected: only the new callback gets onConnect, and the timeout is not posted.
        if (isConnectedToGamePlugins()) {
            Log.i(LOG_TAG, "sdk: connect already connected");
            if (connectionCallback != null) {
                connectionCallback.onConnect();
            }
            return;
        }

        // Posted before bindService so a bind that never calls back still ends in onFail after
        // connectTimeout.
        mHandler.postDelayed(timeoutRunnable, connectTimeout);

        //Bind to GameLab server to access the API's
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(LOG_TAG, "sdk: onServiceDisconnected");

                //onServiceConnected and onServiceDisconnected are callbacks on the UI thread,
                //so no need to call on main looper.
                synchronized (GameLabSdkHelper.this) {
                    Log.i(LOG_TAG, "sdk: onServiceDisconnected call sendCallbackOnDisconnect");
                    sendCallbackOnDisconnect();
                }
                // Cleared after notifying, so callbacks in onDisconnect still see the old
                // instance.
                mGameLabService = null;
                mServiceConnection = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder mGameLabServiceBinder) {
                Log.i(LOG_TAG, "sdk: onServiceConnected");

                //onServiceConnected and onServiceDisconnected are callbacks on the UI thread,
                //so no need to call on main looper.
                synchronized (GameLabSdkHelper.this) {
                    // Saved here, not at bind time, so disconnect() can unbind only a connection
                    // that has actually come up.
                    mServiceConnection = this;
                    try {
                        mGameLabService = IGameLabService.Stub.asInterface(mGameLabServiceBinder);
                        if (mGameLabService != null) {
                            Log.i(LOG_TAG, "sdk: onServiceConnected bindToGos");

                            // Connection is reported only after GameLab's own link completes,
                            // through onGosConnected. Until then callers get no onConnect.
                            mGameLabService.bindToGos(new IGosConnectionListener.Stub() {
                                @Override
                                public void onGosConnected(boolean isConnected) {
                                    Log.i(LOG_TAG, "sdk: onServiceConnected onGosConnected isConnected=" + isConnected);
                                    if (isConnected) {
                                        // Registration failure is ignored on purpose; onConnect
                                        // still follows because the service instance is usable.
                                        registerPerformanceData(); //If setting failed then also send the call back we're connected having the service instance
                                        sendCallbackOnConnect();
                                    } else {
                                        sendCallbackOnDisconnect();
                                    }
                                }
                            });
                        } else {
                            Log.e(LOG_TAG, "onServiceConnected: no service instance");
                            sendCallbackOnDisconnect();
                        }
                    } catch (DeadObjectException e) {
                        Log.e(LOG_TAG, "connect: ", e);
                        mGameLabService = null;
                        sendCallbackOnDisconnect();
                    } catch (RemoteException e) {
                        Log.e(LOG_TAG, "connect: ", e);
                        sendCallbackOnDisconnect();
                    }
                }
            }
        };
        try {
            Log.i(LOG_TAG, "sdk: connect bindService");
            Intent service = new Intent(INTENT_FILTER_ACTION_GAMELAB);
            service.setPackage("com.samsung.android.game.gamelab");
            boolean res = mContext.bindService(service, conn, Context.BIND_AUTO_CREATE);
            Log.i(LOG_TAG, "sdk: connect resBind=" + res);
        } catch (java.lang.SecurityException e) {
            Log.e(LOG_TAG, "exception: ", e);
            // Binding failed synchronously, so the pending timeout is cancelled to avoid a second
            // onFail.
            mHandler.removeCallbacks(timeoutRunnable);
            sendCallbackOnFail(e.toString());
        }
    }

    public void disconnect() {
        Log.i(LOG_TAG, "sdk: disconnect");
        // Does nothing if the connection never completed. In that case a bind still in progress is
        // not unbound.
        if (mServiceConnection != null) {
            try {
                Log.i(LOG_TAG, "sdk: disconnect unbindService");
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
                Log.e(LOG_TAG, "exception: ", e);
            }
            mGameLabService = null;
            mServiceConnection = null;
        }
    }

    public IBinder getBinder() {
        return mBinder;
    }

    /**
     * Provide the callback implementations
     *
     * @param gameLabCallListener Callback implementations
     */
    public void registerListener(GameLabCallListener gameLabCallListener) {
        Log.d(LOG_TAG, "registerListener");
        mGameLabCallListener = gameLabCallListener;
    }

    public synchronized boolean isConnectedToGamePlugins() {
        // pingBinder makes this false once the remote process has died, even before the death or
        // disconnect callbacks have cleared the field.
        boolean isConnected = (mGameLabService == null) ? false : mGameLabService.asBinder().pingBinder();
        Log.i(LOG_TAG, "sdk: isConnectedToGamePlugins " + isConnected);
        return isConnected;
    }

    /**
     * Api call to check if the app has permission to user bg service to do brightness operations.
     *
     * @return boolean returns true if permission already granted
     */
    public boolean hasPermissionWriteSettings() {
        Log.d(LOG_TAG, "hasPermissionWriteSettings");
        return BrightnessUtil.hasBrightnessPermission(mGameLabService);
    }

    /**
     * Api call to start the write system setting permission activity to get the permission from user
     *
     * @param activity    the activity callin the method
     * @param requestCode the request code to identify the permission
     */
    public void requestPermissionWriteSettings(Activity activity, int requestCode) {
        Log.d(LOG_TAG, "requestPermissionWriteSettings requestCode=" + activity + ", requestCode=" + requestCode);
        // Opens the write-settings page for GameLab's package, not the plugin's, since GameLab
        // performs the brightness changes.
        String packageName = "package:" + PACKAGE_NAME_GAMELAB;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse(packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity != null) {
            // With an Activity the result comes back through requestCode. Without one it starts
            // from the stored Context, which is why NEW_TASK is set.
            activity.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Api call to get the current brightness level. The call can fail if the plugin does not implement the callbacks.
     *
     * @return the current brightness status
     */
    public BrightnessUtil.BrightnessStatus getBrightness() {
        Log.d(LOG_TAG, "getBrightness");
        return BrightnessUtil.getBrightness(mGameLabService);
    }

    /**
     * Api call to set new brightness level. The call can fail if the plugin does not implement the callbacks.
     *
     * @param brightness brightness value to be set.
     */
    public boolean setBrightness(int brightness) {
        Log.d(LOG_TAG, "setBrightness " + brightness);
        return BrightnessUtil.setBrightness(mGameLabService, brightness);

    }

    public void log(@GLConstants.LogLevel int logLevel, String message) {
        // Unknown levels, including INFO and ASSERT, log at info.
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(PLUGIN_LOG_TAG, message);
                break;
            case Log.DEBUG:
                Log.d(PLUGIN_LOG_TAG, message);
                break;
            case Log.ERROR:
                Log.e(PLUGIN_LOG_TAG, message);
                break;
            case Log.WARN:
                Log.w(PLUGIN_LOG_TAG, message);
                break;
            default:
                Log.i(PLUGIN_LOG_TAG, message);
                break;
        }
    }

    public void logD(String message) {
        log(Log.DEBUG, message);
    }

    public void logI(String message) {
        log(Log.INFO, message);
    }

    public void logE(String message) {
        log(Log.ERROR, message);
    }

    /**
     * Interface method to register the event listener for the event described in JSON.
     *
     * @param eventJson the event description as JSON string
     * @return Result object with success data
     */
    public Result<Boolean> registerEvent(String eventJson) {
        // val stays false with errorMsg set when there is no connection or the remote call fails.
        Result<Boolean> data = new Result<>(false);
        if (mGameLabService == null) {
            data.errorMsg = "No Connection found";
            return data;
        }
        try {
            mGameLabService.registerListener(mListener, eventJson);
            data.val = true;
        } catch (RemoteException e) {
            handleRemoteException(e, data);
        }
        return data;
    }

    /**
     * Interface method to register listener for the start of the given package.
     *
     * @param pkgName  package name of app to listen to.
     * @param eventType Event type.
     * @return returns a Result object with success or failure data.
     */
    public Result<Boolean> registerForStart(String pkgName, int eventType) {
        final Result<Boolean> data = new Result<>(false);
        if (mGameLabService == null) {
            data.errorMsg = "No Connection found";
            return data;
        }

        try {
            mGameLabService.registerListenerForStart(pkgName, eventType);
            data.val = true;
        } catch (RemoteException e) {
            handleRemoteException(e, data);
        }
        return data;
    }

    /**
     * Interface method to unregister the event listener.
     *
     * @param eventType Event type.
     * @return Result object with success data
     */
    public Result<Boolean> unRegisterEvent(int eventType) {
        Result<Boolean> data = new Result<>(false);
        if (mGameLabService == null) {
            data.errorMsg = "No Connection found";
            return data;
        }
        try {
            mGameLabService.unregisterListener(mListener, eventType);
            data.val = true;
        } catch (RemoteException e) {
            handleRemoteException(e, data);
        }
        return data;
    }

    /**
     * Interface method to send an event to GameLabService.
     *
     * @param requestString - request string
     * @param data          - string data
     * @return Result object with success data
     */
    public Result<String> request(String requestString, String data) {
        Result<String> result = new Result<>(null);
        if (mGameLabService == null) {
            result.errorMsg = "No Connection found";
        } else {
            // Unlike the other request methods, this call is not wrapped in try. The checks shown
            // here make no dead-object reconnect attempt for it.
            result.val = mGameLabService.requestWithJSON(requestString, data);
        }
        return result;
    }

    public Result<Bundle> requestBundle(String requestString, Bundle data) {
        Result<Bundle> result = new Result<>(null);
        if (mGameLabService == null) {
            result.errorMsg = "No Connection found";
        } else {
            try {
                result.val = mGameLabService.requestWithBundle(requestString, data);
            } catch (RemoteException e) {
                handleRemoteException(e, result);
            }
        }
        return result;
    }

    /**
     * Interface method to send Firebase Event from plugin.
     *
     * @param eventID - Firebase event to send
     */
    public void sendFbEvent(String eventID) {
        Log.d(LOG_TAG, "sendFbEvent: eventId - " + eventID + ", mGameLabService: " + mGameLabService);
        //NOTE: Not waiting for response here.
        if (mGameLabService != null && eventID != null) {
            try {
                Result result = new Result<>(null);
                JSONObject data = new JSONObject();
                data.put("firebase_event_id", eventID);
                result.val = mGameLabService.requestWithJSON("gameplugins_firebase_event", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendCloseDialogsEvent() {
        Log.d(LOG_TAG, "sendCloseOthersEvent: eventId - , mGameLabService: " + mGameLabService);
        //NOTE: Not waiting for response here.
        if (mGameLabService != null) {
            Result result = new Result<>(null);
            result.val = mGameLabService.requestWithJSON("gameplugins_request_close_system_dialogs", null);
        }
    }

    /**
     * Api call to register for periodic data about the plugin and/or the foreground app
     *
     * @param interval      the time interval at which the listener needs data
     * @param requestData   the request data as JSON string
     * @param dataListener  the callback name for notifying the plugin
     */
    public void requestPeriodicData(int interval, String requestData, DataChangeListener dataListener) {

        // Only the first request takes effect; later calls are ignored until stop clears the
        // listener. The listener is set only once registerEvent succeeds.
        if(mDataChangeListener == null) {
            JSONObject data;
            try {
                data = new JSONObject();
                data.put("eventType", GLConstants.LabEventType.PERF_PARAM_UPDATED);
                data.put("pluginPkgName", mContext.getPackageName());
                JSONObject eventData = new JSONObject();
                eventData.put("interval", interval);
                eventData.put("request", "perf_data_simple_request");
                eventData.put("requestJson", requestData);
                // eventRequest is nested as a JSON string, not as an object.
                data.put("eventRequest", eventData.toString());
                if (registerEvent(data.toString()).val) {
                    mDataChangeListener = dataListener;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Api call to register for getting the simple performance data.
     */
    public boolean registerPerformanceData() {
        if (mGameLabService == null) {
            return false;
        }
        String strResponse = mGameLabService.requestWithJSON("perf_data_register", null);
        boolean bSuccess = false;
        try {
            JSONObject jsonObj = new JSONObject(strResponse);
            bSuccess = jsonObj.optBoolean("successful");
        } catch (JSONException e) {
            Log.e(LOG_TAG, "registerPerformanceData ", e);
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "registerPerformanceData success=" + bSuccess);
        return bSuccess;
    }

    /**
     * Api call to get the current performance data of the requested fields. The call can fail if the plugin does not implement the callbacks.
     *
     * @param request the request object describing all the fields needed by the requestor
     * @return Response.SimpleResponse returns the response object holding all the data values for requested fields
     */
    public Response.SimpleResponse getGamePerformanceData(Request.SimpleRequest request) {
        return RinglogUtil.getPerformanceData(mGameLabService, request);
    }

    public String getGamePerformanceDataJson(Request.SimpleRequest request) {
        return RinglogUtil.getPerformanceDataJson(mGameLabService, request);
    }

    public Response.SimpleResponse getLatestGamePerformanceData(List<Request.ParameterRequest> parameterRequestList) {
        return RinglogUtil.getLatestPerformanceData(mGameLabService, parameterRequestList);
    }

    public String getLatestGamePerformanceDataJson(List<Request.ParameterRequest> parameterRequestList) {
        return RinglogUtil.getLatestPerformanceDataJson(mGameLabService, parameterRequestList);
    }

    public Response.SessionResponse getLatestGameSession() {
        return RinglogUtil.getLatestGameSession(mGameLabService);
    }

    public Response.SessionResponse getGameSessions(Request.SessionRequest requestObject) {
        // Forces the gson-compatible response format on the caller's request object; the caller's
        // instance is modified.
        requestObject.gson_compatible_response = true;
        return RinglogUtil.getGameSessions(mGameLabService, requestObject);
    }

    private void sendCallbackOnConnect() {
        Log.i(LOG_TAG, "sdk: sendCallbackOnConnect");
        // Every connect or disconnect outcome cancels the timeout, so onFail is not sent after a
        // real result.
        mHandler.removeCallbacks(timeoutRunnable);
        mConnectionCallbacks.forEach(connectionCallback -> {
            if (connectionCallback != null)
                connectionCallback.onConnect();
        });
    }

    private void sendCallbackOnDisconnect() {
        Log.i(LOG_TAG, "sdk: sendCallbackOnDisconnect");
        mHandler.removeCallbacks(timeoutRunnable);
        mConnectionCallbacks.forEach(connectionCallback -> {
            if (connectionCallback != null)
                connectionCallback.onDisconnect();
        });
    }

    private void sendCallbackOnFail(String errorMsg) {
        Log.i(LOG_TAG, "sdk: sendCallbackOnFail errorMsg=" + errorMsg);
        mConnectionCallbacks.forEach(connectionCallback -> {
            if (connectionCallback != null)
                connectionCallback.onFail(errorMsg);
        });
    }

    public boolean unregisterConnectionCallback(ConnectionCallback callback) {
        if (callback != null)
            return mConnectionCallbacks.remove(callback);
        return false;
    }
}
