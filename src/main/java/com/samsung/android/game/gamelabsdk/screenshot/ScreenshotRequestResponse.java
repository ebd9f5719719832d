package com.samsung.android.game.gamelabsdk.screenshot;

import com.google.gson.annotations.SerializedName;

/**
 * GameLab Screenshot Request Response.
 */
public class ScreenshotRequestResponse
{
    //Response in case of success/failure
    @SerializedName("successful")
    public boolean successful = false;
}
