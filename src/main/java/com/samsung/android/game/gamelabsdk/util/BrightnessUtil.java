/*
 * Every public call goes through request, which sends a named request and an optional JSON string
 * to the GameLab service and parses the reply. No service, a null reply or unparsable JSON all
 * come back as null, which the public methods turn into false or a default status.
 * hasBrightnessPermission and getBrightness send the same get request but read different keys, so
 * each one makes its own service call.
 */
package com.samsung.android.game.gamelabsdk.util;

import android.util.Log;

import com.samsung.android.game.gamelabsdk.GLConstants;
import com.samsung.gamelab.IGameLabService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen brightness through GameLab, which holds the write-settings permission and changes the
 * brightness for the plugin.
 */
public final class BrightnessUtil {

    private static final String TAG = "GameLabSdk-BrightnessUtil";
    private static final String REQUEST_GET_BRIGHTNESS = "gameplugins_get_brightness";
    private static final String REQUEST_SET_BRIGHTNESS = "gameplugins_set_brightness";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_AUTO_BRIGHTNESS = "gameplugins_is_auto_brightness_enabled";
    private static final String KEY_PERMISSION = "write_settings_permission";

    private BrightnessUtil() {
    }

    public static final class BrightnessStatus {
        public int brightness;
        public boolean isAutoBrightnessEnabled;
    }

    public static boolean hasBrightnessPermission(IGameLabService service) {
        JSONObject reply = request(service, REQUEST_GET_BRIGHTNESS, null);
        // optBoolean gives false when the key is missing.
        return reply != null && reply.optBoolean(KEY_PERMISSION);
    }

    /** Never null: without a service or a reply the status keeps its defaults. */
    public static BrightnessStatus getBrightness(IGameLabService service) {
        BrightnessStatus status = new BrightnessStatus();
        JSONObject reply = request(service, REQUEST_GET_BRIGHTNESS, null);
        if (reply != null) {
            // A missing key leaves brightness at 0 and auto brightness off.
            status.brightness = reply.optInt(KEY_BRIGHTNESS);
            status.isAutoBrightnessEnabled = reply.optBoolean(KEY_AUTO_BRIGHTNESS);
        }
        return status;
    }

    public static boolean setBrightness(IGameLabService service, int brightness) {
        // Clamped into the GameLab range first: a value above MAX_BRIGHTNESS is sent as
        // MAX_BRIGHTNESS, and one below MIN_BRIGHTNESS as MIN_BRIGHTNESS.
        int value = Math.max(GLConstants.MIN_BRIGHTNESS, Math.min(GLConstants.MAX_BRIGHTNESS, brightness));
        try {
            JSONObject reply = request(service, REQUEST_SET_BRIGHTNESS, new JSONObject().put(KEY_BRIGHTNESS, value).toString());
            // True only when the reply carries successful set to true.
            return reply != null && reply.optBoolean("successful");
        } catch (JSONException e) {
            Log.e(TAG, "setBrightness " + e);
            return false;
        }
    }

    private static JSONObject request(IGameLabService service, String request, String json) {
        if (service == null) {
            Log.w(TAG, request + ": no GameLab service");
            return null;
        }
        String reply = service.requestWithJSON(request, json);
        try {
            // A null reply skips parsing and yields null.
            return reply == null ? null : new JSONObject(reply);
        } catch (JSONException e) {
            Log.e(TAG, request + " " + e);
            return null;
        }
    }
}
