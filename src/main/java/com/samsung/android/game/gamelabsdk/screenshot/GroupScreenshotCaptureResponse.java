package com.samsung.android.game.gamelabsdk.screenshot;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * GameLab Group ScreenCapture Response.
 */
public class GroupScreenshotCaptureResponse
{
    // List containing arrays of screenshot information associated with group screenshots
    @SerializedName("group_screenshots_list")
    public List<ScreenshotCaptureResponse> capturesList = null;
}
