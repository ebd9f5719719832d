package com.samsung.android.game.gamelabsdk.floatingsettings;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import com.samsung.android.game.gamelabsdk.Result;
import com.samsung.android.game.gamelabsdk.floatingsettings.FloatingSettingsConstants.FloatingSettings;
import com.samsung.android.game.gamelabsdk.floatingsettings.FloatingSettingsConstants.FloatingSettingsEvent;
import com.samsung.android.game.gamelabsdk.floatingsettings.FloatingSettingsConstants.FloatingSettingsStatus;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;

import com.google.gson.Gson;

public class FloatingSettingsUtil {
    private static final String TAG = "GameLabSdk-FloatingSettingsUtil";
    private static Gson sGson = GsonUtil.getGson();

    /**
     * Gets the status of the floating settings currently shown on the game.
     */
    public static FloatingSettingsStatus getStatus(GameLabSdkHelper sdkHelper) {
        FloatingSettingsStatus floatingSettingsStatus = null;
        if (sdkHelper == null)
            return null;

        // A null payload is sent because a status query needs no arguments.
        final Result<String> result = sdkHelper.request("gameplugins_get_floating_settings_status", null);
        if (result != null && result.val != null) {
            // On malformed JSON the error is logged and null is returned, the same as when there
            // is no reply.
            try {
                floatingSettingsStatus = sGson.fromJson(result.val, FloatingSettingsStatus.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "getStatus ", e);
            }
        }
        return floatingSettingsStatus;
    }

    /**
     * Parses JSON and deserializes FloatingSettingsEvent
     *
     * @param fses Serialized JSON string
     * @return Parsed FloatingSettingsEvent or null if invalid
     */
    public static FloatingSettingsEvent parseFloatingSettingsEvent(String fses) {
        FloatingSettingsEvent fse = null;
        try {
            fse = sGson.fromJson(fses, FloatingSettingsEvent.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "parseFloatingSettingsEvent ", e);
        }
        return fse;
    }

    /**
     * Allows the floating settings to be updated.
     *
     * @param settings FloatingSettings settings with main icon and buttons.
     * @return       Current plugin settings status, or null if the request failed.
     */
    @Deprecated
    public static FloatingSettingsStatus updateSettings(GameLabSdkHelper sdkHelper, FloatingSettings settings) {
        FloatingSettingsStatus fs = null;
        if (sdkHelper == null)
            return fs;

        final Result<String> result = sdkHelper.request("gameplugins_update_floating_settings", sGson.toJson(settings));
        if (result != null && result.val != null) {
            try {
                fs = sGson.fromJson(result.val, FloatingSettingsStatus.class);
            } catch (JsonSyntaxException e) {
                // The log tag reads getStatus even though it comes from updateSettings, so search
                // both when tracing failures.
                Log.e(TAG, "getStatus ", e);
            }
        }
        return fs;
    }
}
