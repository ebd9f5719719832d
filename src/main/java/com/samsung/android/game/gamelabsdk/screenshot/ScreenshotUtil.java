package com.samsung.android.game.gamelabsdk.screenshot;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import com.samsung.android.game.gamelabsdk.Result;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;

public class ScreenshotUtil
{
    private static final String TAG = "GameLabSdk-" + ScreenshotUtil.class.getSimpleName();

    private static Gson sGson = GsonUtil.getGson();

    /**
     * Start screenshot capture with the given settings
     * @param gameLabSdk helper used to send the request
     * @param screenshotSettings Settings for screenshot capture
     * @return screenshotResponse Screenshot response see {@link ScreenshotRequestResponse}
     **/
    public static ScreenshotRequestResponse startScreenshotCapture (GameLabSdkHelper gameLabSdk, ScreenshotSettings screenshotSettings)
    {
        // A null helper returns null without sending anything, the same result as a failed or
        // unparsable reply.
        if (gameLabSdk == null)
            return null;

        ScreenshotRequestResponse screenshotResponse = null;
        String settingsJson = sGson.toJson(screenshotSettings);
        // The settings go out as JSON, so the @SerializedName keys in ScreenshotSettings are what
        // the service receives.
        Result result = gameLabSdk.request("gameplugins_screenshot_start", settingsJson);

        if (result != null && result.val != null)
        {
            try {
                // result.val is cast to String; a non-String value would throw ClassCastException,
                // which is not caught here.
                screenshotResponse = sGson.fromJson((String) result.val, ScreenshotRequestResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "startScreenshotCapture ", e);
            }
        }

        return screenshotResponse;
    }

    /**
     * Stop screenshot capture
     * @param gameLabSdk helper used to send the request
     * @return screenshotResponse Screenshot response see {@link ScreenshotRequestResponse}
     */
    public static ScreenshotRequestResponse stopScreenshotCapture (GameLabSdkHelper gameLabSdk)
    {
        if (gameLabSdk == null)
            return null;

        ScreenshotRequestResponse screenshotResponse = null;
        // Stop takes no payload, so null is sent as the argument.
        Result result = gameLabSdk.request("gameplugins_screenshot_stop", null);

        if (result != null && result.val != null)
        {
            try {
                screenshotResponse = sGson.fromJson((String) result.val, ScreenshotRequestResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "stopScreenshotCapture ", e);
            }
        }

        return screenshotResponse;
    }

    /**
     * Fetch screenshots captured within the given duration
     * @param gameLabSdk helper used to send the request
     * @param duration how far back to look for screenshots
     * @return Response containing the captured screenshots. See {@link GroupScreenshotCaptureResponse}
     */
    public static GroupScreenshotCaptureResponse getPastScreenshots (GameLabSdkHelper gameLabSdk, int duration)
    {
        if (gameLabSdk == null)
            return null;

        // create a request packet
        GroupScreenshotRequest request = new GroupScreenshotRequest();
        // Sent under the key "capture_duration"; the unit is whatever the service expects for that
        // key.
        request.duration = duration;

        GroupScreenshotCaptureResponse screenshotResponse = null;
        String eventRequestInput = sGson.toJson(request);
        // Logged at error level on every call, along with the raw output below.
        Log.e(TAG, "getPastScreenshots :: " + eventRequestInput);
        Result result = gameLabSdk.request("gameplugins_get_screenshots", eventRequestInput);

        if (result != null && result.val != null)
        {
            Log.e(TAG, "getPastScreenshots (output):: " + (String) result.val);
            try {
                // If "group_screenshots_list" is missing, capturesList stays null, not an empty
                // list.
                screenshotResponse = sGson.fromJson((String) result.val, GroupScreenshotCaptureResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "getPastScreenshots ", e);
            }
        }

        return screenshotResponse;
    }
}
