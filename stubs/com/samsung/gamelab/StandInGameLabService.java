// Stand-in (stubs/): an in-process GameLab service for a machine without the phone's game service; answers the SDK's requests from its own state.
package com.samsung.gamelab;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.Display;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The host registers it for GameLabSdkHelper's bind intent. Installed games come from the
 * PackageManager, running games from the ActivityManager's processes, the VRR range from the
 * display's modes and brightness from Settings.System; the plugin's in-game notification is posted
 * with the NotificationManager;
 * package data, global data and plugin state are what the app sent; secure-folder games, sessions
 * and their performance data are what the host or a test gives it.
 */
public class StandInGameLabService extends IGameLabService.Stub {

    private static final String[] FEATURES = {"siop_mode", "resolution", "dfs", "vrr", "gfi"};

    private final Context context;
    private final JSONObject globalFlags = new JSONObject();
    private final Map<String, JSONObject> packageData = new HashMap<>();
    private final Map<String, Bundle> secureGames = new LinkedHashMap<>();
    private final List<JSONObject> sessions = new ArrayList<>();
    private final Map<Integer, IGameLabEventListener> listeners = new HashMap<>();
    private IGameLabPluginService plugin;
    private boolean pluginEnabled;
    private String startListenerPackage;
    private String subscriber;
    private String subscriberAction;

    public StandInGameLabService(Context context) {
        this.context = context;
        try {
            for (String feature : FEATURES) {
                boolean available = !feature.equals("vrr") || vrrRange() != null;
                globalFlags.put(feature, new JSONObject().put("available", available).put("forced", false));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what the host or a test gives it ----

    /** The plugin binder GameLab got from the plugin service; plugin state changes call it. */
    public synchronized void attachPlugin(IGameLabPluginService plugin) {
        this.plugin = plugin;
    }

    public synchronized boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public synchronized void addSecureGame(String pkg, String title, byte[] icon, long installTime) {
        Bundle game = new Bundle();
        game.putBoolean("successful", true);
        game.putString("secure_title", title);
        game.putByteArray("secure_icon", icon);
        game.putLong("secure_install_time", installTime);
        secureGames.put(pkg, game);
    }

    /** Records a played session; metrics maps a ring-log parameter (fps, tfps, ...) to its samples. Returns the session id. */
    public synchronized int addSession(String pkg, long startMs, long durationMs, Map<String, List<? extends Number>> metrics) {
        try {
            JSONObject session = new JSONObject().put("package_name", pkg).put("data_start_ms", startMs)
                    .put("totalTime", durationMs);
            JSONObject data = new JSONObject();
            for (Map.Entry<String, List<? extends Number>> metric : metrics.entrySet()) {
                data.put(metric.getKey(), new JSONArray(metric.getValue()));
            }
            sessions.add(session.put("metrics", data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return sessions.size() - 1;
    }

    /** Sends an event to the listener registered for its type; false when none is registered. */
    public boolean sendEvent(int eventType, String data) throws RemoteException {
        IGameLabEventListener listener;
        synchronized (this) {
            listener = listeners.get(eventType);
        }
        if (listener == null) return false;
        listener.onEvent(eventType, data);
        return true;
    }

    /** Tells the subscriber of the game-list events that a game changed (type GAME_INSTALLED, GAME_UNINSTALLED, ...). */
    public synchronized boolean sendGameListEvent(String type, String pkg, int userId) {
        if (subscriberAction == null) return false;
        context.sendBroadcast(new Intent(subscriberAction).setPackage(subscriber).putExtra("type", type)
                .putExtra("pkgName", pkg).putExtra("userId", String.valueOf(userId)));
        return true;
    }

    public synchronized String getStartListenerPackage() {
        return startListenerPackage;
    }

    // ---- IGameLabService ----

    @Override
    public void bindToGos(IGosConnectionListener listener) throws RemoteException {
        listener.onGosConnected(true);
    }

    @Override
    public synchronized void registerListener(IGameLabEventListener listener, String eventJson) {
        try {
            listeners.put(new JSONObject(eventJson).getInt("eventType"), listener);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public synchronized void registerListenerForStart(String pkgName, int eventType) {
        startListenerPackage = pkgName;
    }

    @Override
    public synchronized void unregisterListener(IGameLabEventListener listener, int eventType) {
        listeners.remove(eventType);
    }

    @Override
    public synchronized Bundle requestWithBundle(String request, Bundle data) {
        Bundle game = secureGames.get(data.getString("package_name"));
        Bundle reply = new Bundle();
        switch (request) {
            case "gameplugins_get_secure_game_available":
                reply.putBoolean("successful", game != null);
                return reply;
            case "gameplugins_get_secure_game_data":
                if (game != null) return new Bundle(game);
                reply.putBoolean("successful", false);
                return reply;
            default:
                return null;
        }
    }

    @Override
    public String requestWithJSON(String request, String json) {
        IGameLabPluginService toNotify = null;
        String reply;
        synchronized (this) {
            try {
                JSONObject in = json == null ? new JSONObject() : new JSONObject(json);
                JSONObject out = new JSONObject();
                switch (request) {
                    case "perf_data_register":
                        out.put("successful", true);
                        break;
                    case "subscribe_events":
                        subscriber = in.getString("subscriber_name");
                        subscriberAction = in.getString("intent_action_name");
                        out.put("successful", true);
                        break;
                    case "get_system_supported_vrr_range":
                        if (vrrRange() != null) out.put("supported_vrr_range", vrrRange());
                        break;
                    case "get_game_list":
                        out.put("package_names", installedGames());
                        out.put("package_names_secure_folder", String.join(",", secureGames.keySet()));
                        break;
                    case "gameplugins_get_run_game_list":
                        List<String> games = Arrays.asList(installedGames().split(","));
                        List<String> running = new ArrayList<>();
                        for (ActivityManager.RunningAppProcessInfo process
                                : context.getSystemService(ActivityManager.class).getRunningAppProcesses()) {
                            if (games.contains(process.processName)) running.add(process.processName);
                        }
                        out.put("package_names", String.join(",", running));
                        break;
                    case "gameplugins_show_notification":
                        postNotification(in);
                        out.put("successful", true).put("gameplugins_string_id", in.getString("gameplugins_string_id"));
                        break;
                    case "gameplugins_cancel_notification":
                        context.getSystemService(NotificationManager.class).cancel(in.getString("gameplugins_string_id"), 0);
                        out.put("successful", true);
                        break;
                    case "get_global_data":
                        out.put("feature_flags", new JSONObject(globalFlags.toString()));
                        break;
                    case "set_global_data":
                        JSONArray items = new JSONArray();
                        JSONObject sent = in.getJSONObject("feature_flags");
                        for (Iterator<String> it = sent.keys(); it.hasNext(); ) {
                            String feature = it.next();
                            merge(child(globalFlags, feature), sent.getJSONObject(feature));
                            items.put(feature);
                        }
                        out.put("successful_items", items);
                        break;
                    case "get_package_data":
                        out = new JSONObject(packageData(in.getString("package_name")).toString());
                        break;
                    case "set_package_data":
                        JSONObject stored = packageData(in.getString("package_name"));
                        for (Iterator<String> it = in.keys(); it.hasNext(); ) {
                            String key = it.next();
                            if (!key.equals("feature_flags")) stored.put(key, in.get(key));
                        }
                        JSONObject flags = in.optJSONObject("feature_flags");
                        for (Iterator<String> it = flags == null ? new JSONObject().keys() : flags.keys(); it.hasNext(); ) {
                            String feature = it.next();
                            merge(child(stored.getJSONObject("feature_flags"), feature), flags.getJSONObject(feature));
                        }
                        out.put("successful", true);
                        break;
                    case "stop_packages":
                        ActivityManager am = context.getSystemService(ActivityManager.class);
                        for (String pkg : in.getString("package_names").split(",")) am.killBackgroundProcesses(pkg);
                        out.put("successful", true);
                        break;
                    case "gameplugins_secure_resolve_package":
                    case "gameplugins_secure_launch_package":
                        out.put("successful", secureGames.containsKey(in.getString("package_name")));
                        break;
                    case "perf_data_get_available_sessions":
                        out.put("latest_session", sessions.size() - 1);
                        for (int id = 0; id < sessions.size(); id++) {
                            JSONObject entry = new JSONObject(sessions.get(id).toString());
                            entry.remove("metrics");
                            out.put(String.valueOf(id), entry);
                        }
                        break;
                    case "perf_data_simple_request":
                        int id = in.getInt("session") < 0 ? sessions.size() - 1 : in.getInt("session");
                        if (id < 0 || id >= sessions.size()) {
                            out.put("successful", false);
                            break;
                        }
                        JSONObject metrics = sessions.get(id).getJSONObject("metrics");
                        JSONArray params = in.getJSONArray("params");
                        for (int i = 0; i < params.length(); i++) {
                            String param = params.getJSONObject(i).getString("param");
                            out.put(param, metrics.optJSONArray(param) == null ? new JSONArray() : metrics.getJSONArray(param));
                        }
                        out.put("successful", true);
                        break;
                    case "gameplugins_change_plugin_state":
                        pluginEnabled = in.getBoolean("enabled_state");
                        toNotify = plugin;
                        out.put("successful", true);
                        break;
                    case "gameplugins_get_brightness":
                        out.put("brightness", Settings.System.getInt(context.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, 128));
                        out.put("gameplugins_is_auto_brightness_enabled", Settings.System.getInt(context.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                        out.put("write_settings_permission", Settings.System.canWrite(context));
                        break;
                    case "gameplugins_set_brightness":
                        boolean canWrite = Settings.System.canWrite(context);
                        if (canWrite) {
                            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                    in.getInt("brightness"));
                        }
                        out.put("successful", canWrite);
                        break;
                    default:
                        return null;
                }
                reply = out.toString();
            } catch (JSONException e) {
                return null;
            }
        }
        if (toNotify != null) {
            try {
                if (pluginEnabled) toNotify.enable(this); else toNotify.disable(this);
            } catch (RemoteException e) {
                return null;
            }
        }
        return reply;
    }

    // ---- state helpers ----

    /** Posts the plugin's notification: its texts, its small icon and a tap that starts the activity it names. */
    private void postNotification(JSONObject request) throws JSONException {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("gamelab", "GameLab", NotificationManager.IMPORTANCE_LOW));
        JSONObject spec = request.getJSONObject("gameplugins_builder");
        Notification.Builder builder = new Notification.Builder(context, "gamelab")
                .setSmallIcon(Icon.createWithResource(context, spec.optInt("gameplugins_small_icon")))
                .setContentTitle(spec.optString("gameplugins_content_title"))
                .setContentText(spec.optString("gameplugins_content_text"))
                .setOngoing(spec.optBoolean("gameplugins_ongoing"));
        JSONObject pending = spec.optJSONObject("content_pending_intent");
        if (pending != null) {
            JSONObject target = pending.getJSONObject("intent");
            JSONObject component = target.getJSONObject("component");
            Intent intent = new Intent().setClassName(component.getString("pkg"), component.getString("cls"))
                    .addFlags(target.optInt("flags"));
            JSONObject extras = target.optJSONObject("extras");
            for (Iterator<String> it = extras == null ? new JSONObject().keys() : extras.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = extras.get(key);
                if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
                else intent.putExtra(key, String.valueOf(value));
            }
            builder.setContentIntent(PendingIntent.getActivity(context, pending.optInt("request_code"), intent,
                    pending.optInt("flags") | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(request.getString("gameplugins_string_id"), 0, builder.build());
    }

    /** Refresh rates of the display's modes as "low,...,high"; null when there is only one rate. */
    private String vrrRange() {
        Display display = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        TreeSet<Integer> rates = new TreeSet<>();
        for (Display.Mode mode : display.getSupportedModes()) rates.add(Math.round(mode.getRefreshRate()));
        if (rates.size() < 2) return null;
        StringBuilder range = new StringBuilder();
        for (int rate : rates) range.append(range.length() == 0 ? "" : ",").append(rate);
        return range.toString();
    }

    private String installedGames() {
        List<String> games = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (app.category == ApplicationInfo.CATEGORY_GAME || (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0) {
                games.add(app.packageName);
            }
        }
        return String.join(",", games);
    }

    /** A package's data, first built from the global flags: each feature inherited and not enabled by the user. */
    private JSONObject packageData(String pkg) throws JSONException {
        JSONObject data = packageData.get(pkg);
        if (data == null) {
            JSONObject flags = new JSONObject();
            for (String feature : FEATURES) {
                flags.put(feature, feature.equals("gfi")
                        ? new JSONObject().put("enabled_by_user", false).put("enabled_by_server", false)
                        : new JSONObject().put("enabled_by_user", false).put("inherited", true).put("forced", false));
            }
            data = new JSONObject().put("package_name", pkg).put("feature_flags", flags);
            packageData.put(pkg, data);
        }
        return data;
    }

    private static JSONObject child(JSONObject parent, String key) throws JSONException {
        if (!parent.has(key)) parent.put(key, new JSONObject());
        return parent.getJSONObject(key);
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            into.put(key, from.get(key));
        }
    }
}
