package com.samsung.android.game.gamelabsdk.screenshot;

import com.google.gson.annotations.SerializedName;

/**
 * GameLab ScreenCapture Response.
 */
public class ScreenshotCaptureResponse
{
    // uri from where the screenshot can be accessed
    @SerializedName("screenshot_uri")
    public String capturedUri = null;

    // timestamp of captured screenshot
    @SerializedName("screenshot_timestamp")
    public long timeStamp = 0;
}
