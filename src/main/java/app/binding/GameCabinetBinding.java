/*
 * Turns the game_cabinet layout into typed fields. inflate builds the tree and passes its root to
 * bind, which looks up sixteen ids in turn. Plain views are kept as found, while custom_root_view,
 * game_header and the four ModeItemBinding ids are each wrapped at once in their own nested
 * binding. The root is cast to SeslConstraintRoundView and everything goes to the constructor. If
 * an id is missing, bind instead ends in a NullPointerException that names the first one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.one_ui_components.view.CustomSwitch;
import com.samsung.android.one_ui_components.view.SeslConstraintRoundView;

/**
 * Holds the views of the game cabinet: header, the four mode rows, the auto and custom switches, the custom panel and the apply button.
 */
public final class GameCabinetBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; unlike the other fields it is not found by id but is
     * the very view bind was given.
     */
    @NonNull
    public final SeslConstraintRoundView rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button applyButton;

    /**
     * Found under apply_progress_bar, distinct from progressBar under progress_bar. Both have the
     * same type, so only their ids tell them apart.
     */
    @NonNull
    public final ProgressBar applyProgressBar;

    @NonNull
    public final CustomSwitch autoModeSwitch;

    @NonNull
    public final CustomSwitch customModeSwitch;

    /**
     * Despite the name, a PerformanceOptionsBinding built from the view with id custom_root_view,
     * not a view itself.
     */
    @NonNull
    public final PerformanceOptionsBinding customRootView;

    @NonNull
    public final GameItemBinding gameHeader;

    /**
     * modeBalance, modeHighPerformance, modeMaxFps and modeSaveBattery share the ModeItemBinding
     * type and are each bound from their own id, so the compiler cannot catch two of them being
     * mixed up.
     */
    @NonNull
    public final ModeItemBinding modeBalance;

    @NonNull
    public final ModeItemBinding modeHighPerformance;

    /**
     * modeIcon and modeTitle are looked up from the cabinet root directly, not through any of the
     * ModeItemBinding rows.
     */
    @NonNull
    public final AppCompatImageView modeIcon;

    @NonNull
    public final ModeItemBinding modeMaxFps;

    @NonNull
    public final LinearLayout modeRoot;

    @NonNull
    public final ModeItemBinding modeSaveBattery;

    @NonNull
    public final TextView modeTitle;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes seventeen positional arguments with repeated types (two CustomSwitch, two ProgressBar,
     * four ModeItemBinding), so swapping two of the same type still compiles. The order must match
     * the call at the end of bind.
     */
    public GameCabinetBinding(@NonNull SeslConstraintRoundView rootView, @NonNull AppBarLayout appBar, @NonNull Button applyButton, @NonNull ProgressBar applyProgressBar, @NonNull CustomSwitch autoModeSwitch, @NonNull CustomSwitch customModeSwitch, @NonNull PerformanceOptionsBinding customRootView, @NonNull GameItemBinding gameHeader, @NonNull ModeItemBinding modeBalance, @NonNull ModeItemBinding modeHighPerformance, @NonNull AppCompatImageView modeIcon, @NonNull ModeItemBinding modeMaxFps, @NonNull LinearLayout modeRoot, @NonNull ModeItemBinding modeSaveBattery, @NonNull TextView modeTitle, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.applyButton = applyButton;
        this.applyProgressBar = applyProgressBar;
        this.autoModeSwitch = autoModeSwitch;
        this.customModeSwitch = customModeSwitch;
        this.customRootView = customRootView;
        this.gameHeader = gameHeader;
        this.modeBalance = modeBalance;
        this.modeHighPerformance = modeHighPerformance;
        this.modeIcon = modeIcon;
        this.modeMaxFps = modeMaxFps;
        this.modeRoot = modeRoot;
        this.modeSaveBattery = modeSaveBattery;
        this.modeTitle = modeTitle;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public SeslConstraintRoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static GameCabinetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCabinetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching; the addView below attaches when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.game_cabinet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view must be found under the root, or bind throws naming the first one missing.
     */
    @NonNull
    public static GameCabinetBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block, and id keeps the failing id for the message
        // after it.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.apply_button;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.apply_progress_bar;
            ProgressBar applyProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (applyProgressBar == null) {
                break missingId;
            }

            id = R.id.auto_mode_switch;
            CustomSwitch autoModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoModeSwitch == null) {
                break missingId;
            }

            id = R.id.custom_mode_switch;
            CustomSwitch customModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (customModeSwitch == null) {
                break missingId;
            }

            id = R.id.custom_root_view;
            // Taken as a plain View because only the nested binding built from it is stored.
            View customRootViewView = ViewBindings.findChildViewById(rootView, id);
            if (customRootViewView == null) {
                break missingId;
            }
            // Nested bindings are built as soon as their view is found, so this one runs before
            // game_header and the later ids are checked.
            PerformanceOptionsBinding customRootView = PerformanceOptionsBinding.bind(customRootViewView);

            id = R.id.game_header;
            View gameHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (gameHeaderView == null) {
                break missingId;
            }
            GameItemBinding gameHeader = GameItemBinding.bind(gameHeaderView);

            id = R.id.mode_balance;
            View modeBalanceView = ViewBindings.findChildViewById(rootView, id);
            if (modeBalanceView == null) {
                break missingId;
            }
            ModeItemBinding modeBalance = ModeItemBinding.bind(modeBalanceView);

            id = R.id.mode_high_performance;
            View modeHighPerformanceView = ViewBindings.findChildViewById(rootView, id);
            if (modeHighPerformanceView == null) {
                break missingId;
            }
            ModeItemBinding modeHighPerformance = ModeItemBinding.bind(modeHighPerformanceView);

            id = R.id.mode_icon;
            AppCompatImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon == null) {
                break missingId;
            }

            id = R.id.mode_max_fps;
            View modeMaxFpsView = ViewBindings.findChildViewById(rootView, id);
            if (modeMaxFpsView == null) {
                break missingId;
            }
            ModeItemBinding modeMaxFps = ModeItemBinding.bind(modeMaxFpsView);

            id = R.id.mode_root;
            // Kept as the LinearLayout itself, separate from the four mode bindings that are found
            // by their own ids.
            LinearLayout modeRoot = ViewBindings.findChildViewById(rootView, id);
            if (modeRoot == null) {
                break missingId;
            }

            id = R.id.mode_save_battery;
            View modeSaveBatteryView = ViewBindings.findChildViewById(rootView, id);
            if (modeSaveBatteryView == null) {
                break missingId;
            }
            ModeItemBinding modeSaveBattery = ModeItemBinding.bind(modeSaveBatteryView);

            id = R.id.mode_title;
            TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
            if (modeTitle == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if
            // the root is not a SeslConstraintRoundView.
            return new GameCabinetBinding((SeslConstraintRoundView) rootView, appBar, applyButton, applyProgressBar, autoModeSwitch, customModeSwitch, customRootView, gameHeader, modeBalance, modeHighPerformance, modeIcon, modeMaxFps, modeRoot, modeSaveBattery, modeTitle, progressBar, toolbar);
        }
        // getResourceName returns package:type/entry, so a missing toolbar gives a message ending
        // in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
