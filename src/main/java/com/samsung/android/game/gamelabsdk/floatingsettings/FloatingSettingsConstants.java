package com.samsung.android.game.gamelabsdk.floatingsettings;

import com.samsung.android.game.gamelabsdk.Constants.CommonFeatureConstants;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FloatingSettingsConstants {
    /**
     * Defaults mark an empty reply: a version of -1 and a null buttons list mean those keys were
     * absent from the parsed JSON.
     */
    public static class FloatingSettingsStatus {
        @SerializedName("gameplugins_version")
        public int version = -1;

        /**
         * Still mapped to its JSON key so older replies keep parsing, although the field is
         * deprecated.
         */
        @Deprecated
        @SerializedName("android.permission.SYSTEM_ALERT_WINDOW")
        public boolean permissionSystemAlertWindowGranted = false;

        @SerializedName("main_icon_res_id")
        public int mainIconResId = 0;

        @SerializedName("buttons")
        public List<FloatingSettingsButton> buttons = null;

        /**
         * buttons is printed through the list's own toString, so each FloatingSettingsButton
         * appears in its short form.
         */
        @Override
        public String toString() {
            return "FloatingSettingsStatus{" +
                    "version=" + version +
                    ", permissionSystemAlertWindowGranted=" + permissionSystemAlertWindowGranted +
                    ", mainIconResId=" + mainIconResId +
                    ", buttons=" + buttons +
                    '}';
        }
    }

    /**
     * floatingEventType holds one of the FLOATING_EVENT_TYPE_* values; a missing key leaves it at
     * DRAWER_CLOSED (0).
     */
    public static class FloatingSettingsEvent {
        public static final int FLOATING_EVENT_TYPE_DRAWER_CLOSED = 0;
        public static final int FLOATING_EVENT_TYPE_DRAWER_OPEN = 1;
        public static final int FLOATING_EVENT_TYPE_DRAWER_BUTTON_CLICK = 2;
        public static final int FLOATING_EVENT_TYPE_SHOW_CLICK = 3;
        public static final int FLOATING_EVENT_TYPE_HIDE_CLICK = 4;
        /**
         * @hide
         */
        public static final int FLOATING_EVENT_TYPE_OPEN_FROM_NOTIFICATION = 5;

        @SerializedName("floating_settings_event_type")
        public int floatingEventType = FLOATING_EVENT_TYPE_DRAWER_CLOSED;

        /**
         * Uses the same JSON key as FloatingSettingsButton.eventIdStr, so a click event can be
         * matched to the button that sent it.
         */
        @SerializedName("gameplugins_string_id")
        public String eventIdStr = null;

        @Override
        public String toString() {
            return "FloatingSettingsEvent{" +
                    "floatingEventType=" + floatingEventType +
                    ", eventIdStr='" + eventIdStr + '\'' +
                    '}';
        }
    }

    /**
     * Request body for the floating settings update; fields are serialized under the same keys
     * that FloatingSettingsStatus reads back.
     */
    public static class FloatingSettings {
        @SerializedName("main_icon_res_id")
        public int mainIconResId;

        @SerializedName("buttons")
        public List<FloatingSettingsButton> buttons;

        /**
         * @param mainIconResId Resource id of the main icon that will be shown for the floating settings button
         * @param buttons List of buttons to be shown when the floating settings drawer is opened
         * */
        public FloatingSettings(int mainIconResId, List<FloatingSettingsButton> buttons) {
            this.mainIconResId = mainIconResId;
            this.buttons = buttons;
        }

        @Override
        public String toString() {
            return "FloatingSettings{" +
                    "mainIconResId=" + mainIconResId +
                    ", buttons=" + buttons +
                    '}';
        }
    }

    /**
     * The BUTTON_TYPE_* values are mutable statics, not constants; reassigning one changes what
     * the factories below write into buttonType.
     */
    public static class FloatingSettingsButton {
        public static int BUTTON_TYPE_ICON_ONLY = 0;
        public static int BUTTON_TYPE_TEXT_ONLY = 1;
        public static int BUTTON_TYPE_TEXT_SUPERSCRIPTICON_ICON = 2;
        public static int BUTTON_TYPE_VERTICAL_ICON_TEXT = 3;

        /**
         * Identifies the button in later FloatingSettingsEvent replies; the factories store
         * whatever is passed, including null or duplicates.
         */
        @SerializedName("gameplugins_string_id")
        public String eventIdStr = null;

        @SerializedName("button_type")
        public int buttonType = BUTTON_TYPE_ICON_ONLY;

        /**
         * Resource ids default to 0, which marks no icon for button types that do not set one.
         */
        @SerializedName("gameplugins_icon")
        public int imageResId = 0;

        @SerializedName("gameplugins_icon2")
        public int imageResId2 = 0;

        @SerializedName("gameplugins_content_text")
        public String text = null;

        /**
         * No setter exists for this flag, so it can only be changed by writing the field directly.
         */
        @SerializedName("close_settings_on_click")
        public boolean closeSettingsOnClick = true;

        /**
         * @hide
         */
        @SerializedName("fill_background")
        public boolean fillBackground = true;

        @SerializedName("request_alert_window_permission_on_click")
        public boolean requestAlertWindowPermissionOnClick = false;

        @SerializedName("start_intent_on_click")
        public CommonFeatureConstants.Intent startIntentOnClick = null;

        /**
         * Creates a button that has only an icon
         *
         * @param eventIdStr String used to identify this button in your plugin apk
         * @param imageResId Image resource id of the button icon
         */
        public static FloatingSettingsButton getButtonIconOnly(String eventIdStr, int imageResId) {
            FloatingSettingsButton b = new FloatingSettingsButton();
            b.buttonType = BUTTON_TYPE_ICON_ONLY;
            b.eventIdStr = eventIdStr;
            b.imageResId = imageResId;
            return b;
        }


        /**
         * Creates a button that has only text
         *
         * @param eventIdStr String used to identify this button in your plugin apk
         * @param text       Text to display on the button
         */
        public static FloatingSettingsButton getButtonTextOnly(String eventIdStr, String text) {
            FloatingSettingsButton b = new FloatingSettingsButton();
            b.buttonType = BUTTON_TYPE_TEXT_ONLY;
            b.eventIdStr = eventIdStr;
            b.text = text;
            return b;
        }

        /**
         * Creates a button that displays text, icon, and another icon that is smaller and slightly superscripted
         *
         * @param eventIdStr String used to identify this button in your plugin apk
         * @param imageResId  First icon to be displayed on the button
         * @param imageResId2 Second icon that is smaller and superscripted
         * @param text        Text to be displayed on the button
         */
        public static FloatingSettingsButton getButtonTextIconSuperscriptIcon(String eventIdStr, String text, int imageResId, int imageResId2) {
            FloatingSettingsButton b = new FloatingSettingsButton();
            b.buttonType = BUTTON_TYPE_TEXT_SUPERSCRIPTICON_ICON;
            b.eventIdStr = eventIdStr;
            b.imageResId = imageResId;
            b.imageResId2 = imageResId2;
            b.text = text;
            return b;
        }

        /**
         * Creates a button that displays an icon and text below it
         *
         * @param eventIdStr String used to identify this button in your plugin apk
         * @param imageResId Icon to display on the button
         * @param text       Text to display below the icon
         */
        public static FloatingSettingsButton getButtonVerticalIconText(String eventIdStr, int imageResId, String text) {
            FloatingSettingsButton b = new FloatingSettingsButton();
            b.buttonType = BUTTON_TYPE_VERTICAL_ICON_TEXT;
            b.eventIdStr = eventIdStr;
            b.imageResId = imageResId;
            b.text = text;
            return b;
        }

        /**
         * If set to false, button backgrounds won't be rendered.
         *
         * @param fillBackground Whether the background should be filled in (default is true)
         */
        public FloatingSettingsButton setFillBackground(boolean fillBackground) {
            this.fillBackground = fillBackground;
            return this;
        }

        /**
         * Sets whether tapping this button asks for android.permission.SYSTEM_ALERT_WINDOW.
         *
         * @param requestAlertWindowPermissionOnClick Whether the permission alert window permission should be auto requested on
         *                                            tapping the button (default false)
         */
        public FloatingSettingsButton setRequestOverlayPermOnClick(boolean requestAlertWindowPermissionOnClick) {
            this.requestAlertWindowPermissionOnClick = requestAlertWindowPermissionOnClick;
            return this;
        }

        /**
         * Sets the CommonFeatureConstants.Intent to launch when the button is clicked. It is the
         * responsibility of the caller to ensure the intent is correctly formatted.
         */
        public FloatingSettingsButton setStartIntentOnClick(CommonFeatureConstants.Intent startIntentOnClick) {
            this.startIntentOnClick = startIntentOnClick;
            return this;
        }

        /**
         * Leaves out fillBackground, requestAlertWindowPermissionOnClick and startIntentOnClick,
         * so logs do not show them.
         */
        @Override
        public String toString() {
            return "FloatingSettingsButton{" +
                    "eventIdStr='" + eventIdStr + '\'' +
                    ", buttonType=" + buttonType +
                    ", imageResId=" + imageResId +
                    ", imageResId2=" + imageResId2 +
                    ", text='" + text + '\'' +
                    ", closeSettingsOnClick=" + closeSettingsOnClick +
                    '}';
        }
    }
}
