/*
 * Wraps four recorder requests to GameLabSdkHelper: each one sends a fixed command name, reads
 * result.val as a JSON string and parses it with the shared Gson into a RecordingConstants type.
 * Only startRecording sends a payload, the RecordSettings turned into JSON. Each method returns
 * null when the helper is null, when the result or its value is null, or when the JSON does not
 * parse. A parse error is logged rather than thrown, so callers get null alike in all of these
 * cases.
 */
package com.samsung.android.game.gamelabsdk.recording;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import com.samsung.android.game.gamelabsdk.Result;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;

import com.google.gson.Gson;

public class RecordingUtil {

    private static final String TAG = "GameLabSdk-RecordingUtil";
    /**
     * One Gson instance from GsonUtil serves every call, so parsing and serializing use the same
     * settings.
     */
    private static Gson sGson = GsonUtil.getGson();

    public static RecordingConstants.Recordings getRecordings(GameLabSdkHelper gameLabSdkHelper) {
        if (gameLabSdkHelper == null) return null;
        Result result = gameLabSdkHelper.request("gameplugins_get_recordings", null);
        if (result != null && result.val != null) {
            try {
                // The cast assumes val holds a String; only JsonSyntaxException is caught here, so
                // any other exception reaches the caller.
                return sGson.fromJson((String) result.val, RecordingConstants.Recordings.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "getRecordings " + e, e);
            }
        }
        return null;
    }

    public static RecordingConstants.RecordStatus getStatus(GameLabSdkHelper gameLabSdkHelper) {
        if (gameLabSdkHelper == null) return null;
        Result result = gameLabSdkHelper.request("gameplugins_recorder_get_status", null);
        if (result != null && result.val != null) {
            try {
                return sGson.fromJson((String) result.val, RecordingConstants.RecordStatus.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "startRecording " + e, e);
            }
        }
        return null;
    }

    public static RecordingConstants.RecordStatus startRecording(
            GameLabSdkHelper gameLabSdkHelper,
            RecordingConstants.RecordSettings recordSettings) {
        if (gameLabSdkHelper == null) return null;
        // The settings travel as JSON text, and the reply is parsed as the status of the recording
        // that was started.
        Result result = gameLabSdkHelper.request("gameplugins_recorder_start", sGson.toJson(recordSettings));
        if (result != null && result.val != null) {
            try {
                return sGson.fromJson((String) result.val, RecordingConstants.RecordStatus.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "startRecording " + e, e);
            }
        }
        return null;
    }

    public static RecordingConstants.RecordStatus stopRecord(GameLabSdkHelper gameLabSdkHelper) {
        if (gameLabSdkHelper == null) return null;
        Result result = gameLabSdkHelper.request("gameplugins_recorder_stop", null);
        if (result != null && result.val != null) {
            try {
                return sGson.fromJson((String) result.val, RecordingConstants.RecordStatus.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "startRecording " + e, e);
            }
        }
        return null;
    }
}
