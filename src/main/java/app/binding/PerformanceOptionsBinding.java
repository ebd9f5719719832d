/*
 * Holds typed references to a view tree rooted at a SeslFrameRoundView. It covers a brightness
 * check box, info icon and seek bar, the FPS, graphics and VRR seek bars with their min and max
 * labels, a frame boost switch and divider, and several containers and texts. Only bind is
 * provided, so the caller passes an inflated view. bind looks up twenty-two children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. Otherwise it hands
 * them all, with the cast root, to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.one_ui_components.view.CustomSwitch;
import com.samsung.android.one_ui_components.view.SeslFrameRoundView;

public final class PerformanceOptionsBinding implements ViewBinding {
    /**
     * The root itself, cast only in bind's return after every lookup passes; getRoot returns it
     * typed as SeslFrameRoundView.
     */
    @NonNull
    public final SeslFrameRoundView rootView;

    @NonNull
    public final AppCompatCheckBox brightnessCheckBox;

    @NonNull
    public final AppCompatImageView brightnessInfo;

    /**
     * Each of the four seek bars has its own min and max TextViews, looked up under separate ids.
     * All are required, so removing a label from the layout makes bind throw.
     */
    @NonNull
    public final SeslSeekBar brightnessSeek;

    @NonNull
    public final TextView brightnessSeekMaxText;

    @NonNull
    public final TextView brightnessSeekMinText;

    @NonNull
    public final LinearLayout container;

    /**
     * Bound from divider_frame_boost; the constructor parameter calls it frameBoostDivider, so
     * search by id, not by parameter name.
     */
    @NonNull
    public final MaterialDivider dividerFrameBoost;

    @NonNull
    public final FrameLayout flClickable;

    @NonNull
    public final SeslSeekBar fpsSeek;

    @NonNull
    public final TextView fpsSeekMaxText;

    @NonNull
    public final TextView fpsSeekMinText;

    @NonNull
    public final SeslSeekBar graphicsSeek;

    @NonNull
    public final TextView graphicsSeekMaxText;

    @NonNull
    public final TextView graphicsSeekMinText;

    /**
     * A ConstraintLayout found among the root's descendants, separate from the root view itself.
     */
    @NonNull
    public final ConstraintLayout performanceOptions;

    @NonNull
    public final TextView performanceOptionsDescription;

    @NonNull
    public final TextView performanceOptionsTitle;

    /**
     * Bound from switcher_frame_boost; the constructor parameter for it is named frameBoostSwitch.
     */
    @NonNull
    public final CustomSwitch switcherFrameBoost;

    /**
     * Groups the VRR seek bar and its labels. It is checked before them, so a layout that drops
     * the whole group reports vrr_container first.
     */
    @NonNull
    public final ConstraintLayout vrrContainer;

    @NonNull
    public final SeslSeekBar vrrSeek;

    @NonNull
    public final TextView vrrSeekMaxText;

    @NonNull
    public final TextView vrrSeekMinText;

    public PerformanceOptionsBinding(@NonNull SeslFrameRoundView rootView,
            @NonNull AppCompatCheckBox brightnessCheckBox, @NonNull AppCompatImageView brightnessInfo,
            @NonNull SeslSeekBar brightnessSeek, @NonNull TextView brightnessSeekMaxText,
            @NonNull TextView brightnessSeekMinText, @NonNull LinearLayout container,
            @NonNull MaterialDivider frameBoostDivider, @NonNull FrameLayout flClickable,
            @NonNull SeslSeekBar fpsSeek, @NonNull TextView fpsSeekMaxText,
            @NonNull TextView fpsSeekMinText, @NonNull SeslSeekBar graphicsSeek,
            @NonNull TextView graphicsSeekMaxText, @NonNull TextView graphicsSeekMinText,
            @NonNull ConstraintLayout performanceOptions,
            @NonNull TextView performanceOptionsDescription,
            @NonNull TextView performanceOptionsTitle, @NonNull CustomSwitch frameBoostSwitch,
            @NonNull ConstraintLayout vrrContainer, @NonNull SeslSeekBar vrrSeek,
            @NonNull TextView vrrSeekMaxText, @NonNull TextView vrrSeekMinText) {
        this.rootView = rootView;
        this.brightnessCheckBox = brightnessCheckBox;
        this.brightnessInfo = brightnessInfo;
        this.brightnessSeek = brightnessSeek;
        this.brightnessSeekMaxText = brightnessSeekMaxText;
        this.brightnessSeekMinText = brightnessSeekMinText;
        this.container = container;
        this.dividerFrameBoost = frameBoostDivider;
        this.flClickable = flClickable;
        this.fpsSeek = fpsSeek;
        this.fpsSeekMaxText = fpsSeekMaxText;
        this.fpsSeekMinText = fpsSeekMinText;
        this.graphicsSeek = graphicsSeek;
        this.graphicsSeekMaxText = graphicsSeekMaxText;
        this.graphicsSeekMinText = graphicsSeekMinText;
        this.performanceOptions = performanceOptions;
        this.performanceOptionsDescription = performanceOptionsDescription;
        this.performanceOptionsTitle = performanceOptionsTitle;
        this.switcherFrameBoost = frameBoostSwitch;
        this.vrrContainer = vrrContainer;
        this.vrrSeek = vrrSeek;
        this.vrrSeekMaxText = vrrSeekMaxText;
        this.vrrSeekMinText = vrrSeekMinText;
    }

    @Override
    @NonNull
    public SeslFrameRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static PerformanceOptionsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // Lookups follow alphabetical order of id name, from brightness_check_box to
        // vrr_seek_min_text. When several are missing, the alphabetically first one is reported.
        missingId: {
            id = R.id.brightness_check_box;
            // Searches the root's descendants only; a view under this id of another class throws
            // ClassCastException at this assignment.
            AppCompatCheckBox brightnessCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (brightnessCheckBox == null) {
                break missingId;
            }

            id = R.id.brightness_info;
            AppCompatImageView brightnessInfo = ViewBindings.findChildViewById(rootView, id);
            if (brightnessInfo == null) {
                break missingId;
            }

            id = R.id.brightness_seek;
            SeslSeekBar brightnessSeek = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSeek == null) {
                break missingId;
            }

            id = R.id.brightness_seek_max_text;
            TextView brightnessSeekMaxText = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSeekMaxText == null) {
                break missingId;
            }

            id = R.id.brightness_seek_min_text;
            TextView brightnessSeekMinText = ViewBindings.findChildViewById(rootView, id);
            if (brightnessSeekMinText == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider_frame_boost;
            MaterialDivider frameBoostDivider = ViewBindings.findChildViewById(rootView, id);
            if (frameBoostDivider == null) {
                break missingId;
            }

            id = R.id.fl_clickable;
            FrameLayout flClickable = ViewBindings.findChildViewById(rootView, id);
            if (flClickable == null) {
                break missingId;
            }

            id = R.id.fps_seek;
            // The four seek bars are all looked up as SeslSeekBar; a plain SeekBar under one of
            // these ids throws ClassCastException here.
            SeslSeekBar fpsSeek = ViewBindings.findChildViewById(rootView, id);
            if (fpsSeek == null) {
                break missingId;
            }

            id = R.id.fps_seek_max_text;
            TextView fpsSeekMaxText = ViewBindings.findChildViewById(rootView, id);
            if (fpsSeekMaxText == null) {
                break missingId;
            }

            id = R.id.fps_seek_min_text;
            TextView fpsSeekMinText = ViewBindings.findChildViewById(rootView, id);
            if (fpsSeekMinText == null) {
                break missingId;
            }

            id = R.id.graphics_seek;
            SeslSeekBar graphicsSeek = ViewBindings.findChildViewById(rootView, id);
            if (graphicsSeek == null) {
                break missingId;
            }

            id = R.id.graphics_seek_max_text;
            TextView graphicsSeekMaxText = ViewBindings.findChildViewById(rootView, id);
            if (graphicsSeekMaxText == null) {
                break missingId;
            }

            id = R.id.graphics_seek_min_text;
            TextView graphicsSeekMinText = ViewBindings.findChildViewById(rootView, id);
            if (graphicsSeekMinText == null) {
                break missingId;
            }

            id = R.id.performance_options;
            ConstraintLayout performanceOptions = ViewBindings.findChildViewById(rootView, id);
            if (performanceOptions == null) {
                break missingId;
            }

            id = R.id.performance_options_description;
            TextView performanceOptionsDescription = ViewBindings.findChildViewById(rootView, id);
            if (performanceOptionsDescription == null) {
                break missingId;
            }

            id = R.id.performance_options_title;
            TextView performanceOptionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (performanceOptionsTitle == null) {
                break missingId;
            }

            id = R.id.switcher_frame_boost;
            // A view under this id that is not a CustomSwitch throws ClassCastException here, not
            // the missing-view error.
            CustomSwitch frameBoostSwitch = ViewBindings.findChildViewById(rootView, id);
            if (frameBoostSwitch == null) {
                break missingId;
            }

            id = R.id.vrr_container;
            ConstraintLayout vrrContainer = ViewBindings.findChildViewById(rootView, id);
            if (vrrContainer == null) {
                break missingId;
            }

            id = R.id.vrr_seek;
            SeslSeekBar vrrSeek = ViewBindings.findChildViewById(rootView, id);
            if (vrrSeek == null) {
                break missingId;
            }

            id = R.id.vrr_seek_max_text;
            TextView vrrSeekMaxText = ViewBindings.findChildViewById(rootView, id);
            if (vrrSeekMaxText == null) {
                break missingId;
            }

            id = R.id.vrr_seek_min_text;
            TextView vrrSeekMinText = ViewBindings.findChildViewById(rootView, id);
            if (vrrSeekMinText == null) {
                break missingId;
            }

            // The root is cast only after all twenty-two lookups, so a root of another type throws
            // ClassCastException even when every child exists.
            return new PerformanceOptionsBinding((SeslFrameRoundView) rootView,
                    brightnessCheckBox, brightnessInfo, brightnessSeek, brightnessSeekMaxText,
                    brightnessSeekMinText, container, frameBoostDivider, flClickable, fpsSeek,
                    fpsSeekMaxText, fpsSeekMinText, graphicsSeek, graphicsSeekMaxText,
                    graphicsSeekMinText, performanceOptions, performanceOptionsDescription,
                    performanceOptionsTitle, frameBoostSwitch, vrrContainer, vrrSeek,
                    vrrSeekMaxText, vrrSeekMinText);
        }
        // A layout missing both fps_seek_min_text and vrr_seek reports fps_seek_min_text, the
        // earlier of the two in lookup order. getResourceName gives package:type/entry form and
        // throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
