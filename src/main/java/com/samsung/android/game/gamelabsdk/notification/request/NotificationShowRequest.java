/*
 * Describes one notification to show as a tree of plain Gson-mapped objects. The request carries a
 * string id, an importance and a Builder, and the Builder holds the display flags, the text, the
 * style and the targets for tap, dismiss and button presses. Each target can be given as a plain
 * intent action string or as a PendingIntent description, which wraps an Intent, a request code,
 * flags and a type code set by one of four static factories. Intent and ComponentName here only
 * forward to the CommonFeatureConstants classes they extend, and those parent types are what a
 * PendingIntent stores.
 */
package com.samsung.android.game.gamelabsdk.notification.request;

import com.samsung.android.game.gamelabsdk.Constants.CommonFeatureConstants;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationShowRequest {

    /**
     * The same gameplugins_string_id key appears in the cancel request and in the show and click
     * responses, so this caller-chosen value is what links them.
     */
    @SerializedName("gameplugins_string_id")
    public String notificationIdStr = "";

    /**
     * Defaults to 2; nothing here names the allowed values, so callers pass the raw int.
     */
    @SerializedName("gameplugins_importance_id")
    public int importance = 2;

    /**
     * Null by default, so a request without a Builder carries only an id and an importance.
     */
    @SerializedName("gameplugins_builder")
    public Builder builder = null;

    @Override
    public String toString() {
        // The log text covers the id and the builder; importance does not appear in it.
        return "NotificationShowRequest{" +
                "notificationIdStr='" + notificationIdStr + '\'' +
                ", builder=" + builder +
                '}';
    }

    /**
     * Has no build step: callers assign the public fields directly, and every field except
     * setShownWhen and style starts false, 0 or null.
     */
    public static class Builder {

        @SerializedName("gameplugins_ongoing")
        public boolean ongoing = false;

        @SerializedName("gameplugins_auto_cancel")
        public boolean autoCancel = false;

        @SerializedName("gameplugins_set_shown_when")
        public boolean setShownWhen = true;

        @SerializedName("gameplugins_small_icon")
        public int smallIcon = 0;

        /**
         * Defaults to Style.BIG_TEXT even though bigTextStyle starts null; the two are set
         * independently and nothing here keeps them in step.
         */
        @SerializedName("gameplugins_style")
        public int style = Style.BIG_TEXT;

        @SerializedName("gameplugins_big_text_style")
        public BigTextStyle bigTextStyle = null;

        @Deprecated
        @SerializedName("gameplugins_content_title")
        public String contentTitle = null;

        @SerializedName("gameplugins_content_text")
        public String contentText = null;

        /**
         * The action string and the contentPendingIntent below are separate keys for the tap
         * target, and neither is filled from the other.
         */
        @SerializedName("gameplugins_content_intent_action")
        public String contentIntentAction = null;

        /**
         * This key and delete_pending_intent have no gameplugins_ prefix, unlike the other Builder
         * keys, so any rename must still match the names the reader of this JSON uses.
         */
        @SerializedName("content_pending_intent")
        public PendingIntent contentPendingIntent = null;

        @SerializedName("gameplugins_delete_intent_action")
        public String deleteIntentAction = null;

        @SerializedName("delete_pending_intent")
        public PendingIntent deletePendingIntent = null;

        /**
         * Null means no action buttons; Gson writes each entry as one Action object, in list
         * order.
         */
        @SerializedName("gameplugins_actions")
        public List<Action> actions = null;

        public Builder(){}

        @Override
        public String toString() {
            return "Builder{" +
                    "ongoing=" + ongoing +
                    ", autoCancel=" + autoCancel +
                    ", setShownWhen=" + setShownWhen +
                    ", smallIcon=" + smallIcon +
                    ", style=" + style +
                    ", bigTextStyle=" + bigTextStyle +
                    ", contentTitle='" + contentTitle + '\'' +
                    ", contentText='" + contentText + '\'' +
                    ", contentIntentAction='" + contentIntentAction + '\'' +
                    ", contentPendingIntent=" + contentPendingIntent +
                    ", deleteIntentAction='" + deleteIntentAction + '\'' +
                    ", deletePendingIntent=" + deletePendingIntent +
                    ", actions=" + actions +
                    '}';
        }
    }

    public static class Style {
        public static final int NONE = 0;
        public static final int BIG_TEXT = 1;
    }

    /**
     * Expanded text for the BIG_TEXT style; either field may be left null, and the two-argument
     * constructor only assigns both.
     */
    @SuppressWarnings("unused")
    public static class BigTextStyle {
        @SerializedName("gameplugins_big_text")
        public String bigText = null;
        @Deprecated
        @SerializedName("gameplugins_big_content_title")
        public String bigContentTitle = null;

        public BigTextStyle(){}

        public BigTextStyle(String bigText, String bigContentTitle) {
            this.bigText = bigText;
            this.bigContentTitle = bigContentTitle;
        }

        @Override
        public String toString() {
            return "BigTextStyle{" +
                    "bigText='" + bigText + '\'' +
                    ", bigContentTitle='" + bigContentTitle + '\'' +
                    '}';
        }
    }

    /**
     * One notification button. The two three-argument constructors differ only in the target: one
     * sets intentAction and leaves pendingIntent null, the other sets pendingIntent and leaves
     * intentAction null.
     */
    @SuppressWarnings("unused")
    public static class Action {
        @SerializedName("gameplugins_icon")
        public int icon = 0;
        @SerializedName("gameplugins_title")
        public String title = null;
        @SerializedName("gameplugins_intent_action")
        public String intentAction = null;
        @SerializedName("pending_intent")
        public PendingIntent pendingIntent = null;

        public Action(){}

        public Action(int icon, String title, String intentAction) {
            this.icon = icon;
            this.title = title;
            this.intentAction = intentAction;
        }

        public Action(int icon, String title, PendingIntent pendingIntent) {
            this.icon = icon;
            this.title = title;
            this.pendingIntent = pendingIntent;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "icon=" + icon +
                    ", title='" + title + '\'' +
                    ", intentAction='" + intentAction + '\'' +
                    ", pendingIntent=" + pendingIntent +
                    '}';
        }
    }


    public static class ComponentName extends CommonFeatureConstants.ComponentName {

        public ComponentName(String pkg, String cls) {
            super(pkg, cls);
        }
    }

    /**
     * The four constructors pass straight to CommonFeatureConstants.Intent, and PendingIntent
     * stores the parent type, so an instance of either class is accepted.
     */
    @SuppressWarnings("unused")
    public static class Intent extends CommonFeatureConstants.Intent {

        public Intent(){
            super();
        }

        public Intent(String action, CommonFeatureConstants.ComponentName component) {
            super(action, component);
        }

        public Intent(String action, CommonFeatureConstants.ComponentName component, int flags) {
            super(action, component, flags);
        }

        public Intent(String action, CommonFeatureConstants.ComponentName component, int flags, Map<String, Object> extras) {
            super(action, component, flags, extras);
        }
    }

    /**
     * A serializable description, not an Android PendingIntent; its constructor is private, so
     * instances come only from the four factories, and each factory fixes the type code.
     */
    public static class PendingIntent {

        /**
         * Codes 1 to 4 for activity, broadcast, service and foreground service; being private,
         * they are reachable only by the factories below.
         */
        public static class Type {
            private static int ACTIVITY  = 1;
            private static int BROADCAST = 2;
            private static int SERVICE   = 3;
            private static int FOREGROUND_SERVICE = 4;

            private Type() {}
        }

        @SerializedName("request_code")
        public int requestCode;
        @SerializedName("intent")
        public CommonFeatureConstants.Intent intent;
        @SerializedName("flags")
        public int flags;
        /**
         * Holds one of the Type codes; for example getService stores 3 and getForegroundService
         * stores 4.
         */
        @SerializedName("type")
        public int type;

        private PendingIntent(int requestCode, CommonFeatureConstants.Intent intent, int flags, int type) {
            this.requestCode = requestCode;
            this.intent = intent;
            this.flags = flags;
            this.type = type;
        }

        @Override
        public String toString() {
            return "PendingIntent{" +
                    "requestCode=" + requestCode +
                    ", intent=" + intent +
                    ", flags=" + flags +
                    ", type=" + type +
                    '}';
        }

        public static PendingIntent getActivity(int requestCode, CommonFeatureConstants.Intent intent, int flags) {
            return new PendingIntent(requestCode, intent, flags, Type.ACTIVITY);
        }

        public static PendingIntent getBroadcast(int requestCode, CommonFeatureConstants.Intent intent, int flags) {
            return new PendingIntent(requestCode, intent, flags, Type.BROADCAST);
        }

        public static PendingIntent getForegroundService(int requestCode, CommonFeatureConstants.Intent intent, int flags) {
            return new PendingIntent(requestCode, intent, flags, Type.FOREGROUND_SERVICE);
        }

        public static PendingIntent getService(int requestCode, CommonFeatureConstants.Intent intent, int flags) {
            return new PendingIntent(requestCode, intent, flags, Type.SERVICE);
        }

    }
}
