/*
 * Helpers for running work once a GameLab connection is settled and for reading the installed
 * GameLab version. executeOnConnection runs the caller's callback at once when the helper is null
 * or already connected. Otherwise it starts connect and runs the callback after whichever of
 * onConnect, onDisconnect or onFail arrives. The callback therefore signals completion, not
 * success.
 */
package com.samsung.android.game.gamelabsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class GameLabSdkUtil {

    private static final String LOG_TAG = GameLabSdkUtil.class.getSimpleName();

    public interface PostExecuteInterface {
        void onPostExecute();
    }

    /**
     * A null callback is ignored, so callers may pass null when no follow-up is needed.
     */
    private static void sendPostExeuteCallback(PostExecuteInterface callback) {
        if (callback != null) {
            callback.onPostExecute();
        }
    }

    /**
     * The post-execute callback runs even when sdkHelper is null or the connection failed, so
     * callers must check the connection state themselves.
     */
    public static void executeOnConnection(GameLabSdkHelper sdkHelper, PostExecuteInterface postExecuteInterface) {
        if (sdkHelper == null) {
            Log.e(LOG_TAG, "executeOnConnection sdkHelper is null, return");
            sendPostExeuteCallback(postExecuteInterface);
            return;
        }

        if (sdkHelper.isConnectedToGamePlugins()) {
            Log.e(LOG_TAG, "executeOnConnection already connected, execute");
            sendPostExeuteCallback(postExecuteInterface);
            return;
        }

        sdkHelper.connect(new ConnectionCallback() {
            @Override
            public void onConnect() {
                Log.d(LOG_TAG, "executeOnConnection onConnect");
                completed();
            }

            @Override
            public void onDisconnect() {
                Log.e(LOG_TAG, "executeOnConnection onDisconnect");
                completed();
            }

            @Override
            public void onFail(String message) {
                Log.e(LOG_TAG, "executeOnConnection onFail");
                completed();
            }

            // Gives this same callback to unregisterConnectionCallback before running the
            // follow-up, so all three outcomes end the wait the same way.
            private void completed() {
                sdkHelper.unregisterConnectionCallback(this);
                sendPostExeuteCallback(postExecuteInterface);
            }
        });
    }

    /**
     * Returns 0 both for a null context and when the package is not installed, so 0 means the
     * version is unavailable.
     */
    public static long getGameLabVersionCode(Context context) {
        if (context == null) {
            return 0;
        }

        long versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(GLConstants.PACKAGE_NAME_GAMELAB, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(LOG_TAG, "getGameLabVersionCode Exception " + e);
        }
        return versionCode;
    }
}
