/*
 * Sends requests to IGameLabService and turns its JSON replies into the Response types. Each
 * request object is serialized with one shared Gson from GsonUtil and passed to requestWithJSON
 * under a command string. Parse failures are logged and reported as a null result. The "latest"
 * helpers build a request that uses -1 as the session id, then hand it to the general getters, and
 * getPerformanceData goes through getPerformanceDataJson.
 */
package com.samsung.android.game.gamelabsdk.ringlog;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;
import com.samsung.gamelab.IGameLabService;

import java.util.ArrayList;
import java.util.List;

public class RinglogUtil {

    private static final String TAG = "GameLabSdk-" + RinglogUtil.class.getSimpleName();
    private static Gson sGson = GsonUtil.getGson();

    /**
     * Asks for the latest game: start and end are 0 and the session is -1, the same id that
     * getLatestGameSession puts in its session list. The caller's parameter list is stored as is,
     * not copied.
     */
    private static Request.SimpleRequest buildSimpleRequestForLatestGame(List<Request.ParameterRequest> forParams) {
        Request.SimpleRequest request = new Request.SimpleRequest();
        request.start = 0;
        request.end = 0;
        request.session = -1;
        request.params = forParams;
        return request;
    }

    /**
     * Returns null when the service is null. forRequest must be non-null because its session field
     * is read next.
     */
    public static Response.SessionResponse getGameSessions(IGameLabService gameLabService, Request.SessionRequest forRequest) {
        if (gameLabService == null) {
            Log.w(TAG, "getGameSessions gameLabService is null");
            return null;
        }
        // An empty session list only produces a warning; it is still sent to the service
        // unchanged.
        if (forRequest.session != null && forRequest.session.isEmpty()) {
            Log.w(TAG, "getGameSessions invalid request - empty session list, proceed anyway");
        }
        String responseJson = gameLabService.requestWithJSON("perf_data_get_available_sessions", sGson.toJson(forRequest));
        // Stays null if parsing throws, so callers get null for both a missing service and a
        // malformed reply.
        Response.SessionResponse sessionResponse = null;
        try {
            sessionResponse = sGson.fromJson(responseJson, Response.SessionResponse.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "getGameSessions " + e);
        }
        return sessionResponse;
    }

    public static Response.SessionResponse getLatestGameSession(IGameLabService gameLabService) {
        Request.SessionRequest sessionRequest = new Request.SessionRequest();
        sessionRequest.gson_compatible_response = true;
        sessionRequest.session = new ArrayList<>();
        // A single -1 entry is what identifies the latest session in this request.
        sessionRequest.session.add(-1);
        return getGameSessions(gameLabService, sessionRequest);
    }

    public static Response.SimpleResponse getLatestPerformanceData(IGameLabService gameLabService, List<Request.ParameterRequest> forParams) {
        Request.SimpleRequest request = buildSimpleRequestForLatestGame(forParams);
        return getPerformanceData(gameLabService, request);
    }

    public static String getLatestPerformanceDataJson(IGameLabService gameLabService, List<Request.ParameterRequest> forParams) {
        Request.SimpleRequest request = buildSimpleRequestForLatestGame(forParams);
        return getPerformanceDataJson(gameLabService, request);
    }

    /**
     * No null check is done on the service, so it must be non-null here. A JsonSyntaxException is
     * logged and turned into a null result.
     */
    public static Response.SimpleResponse getPerformanceData(IGameLabService gameLabService, Request.SimpleRequest forRequest) {
        String responseJson = getPerformanceDataJson(gameLabService, forRequest);
        Response.SimpleResponse simpleResponse = null;
        try {
            simpleResponse = sGson.fromJson(responseJson, Response.SimpleResponse.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "getPerformanceData " + e);
        }
        return simpleResponse;
    }

    public static String getPerformanceDataJson(IGameLabService gameLabService, Request.SimpleRequest forRequest) {
        // This is the only place that uses the "perf_data_simple_request" command. Both
        // getPerformanceData and getLatestPerformanceDataJson reach the service through here.
        return gameLabService.requestWithJSON("perf_data_simple_request", sGson.toJson(forRequest));
    }

}
