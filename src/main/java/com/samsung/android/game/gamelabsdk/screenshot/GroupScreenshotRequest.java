package com.samsung.android.game.gamelabsdk.screenshot;

import com.google.gson.annotations.SerializedName;

/**
 * GameLab Group ScreenCapture Request.
 */
public class GroupScreenshotRequest
{
    // this will define the duration to check back for group screenshots
    @SerializedName("capture_duration")
    public int duration = 0;
}
