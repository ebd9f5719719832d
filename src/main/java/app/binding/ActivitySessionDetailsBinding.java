/*
 * Turns the session details layout into typed fields. inflate builds the view tree from
 * R.layout.activity_session_details and hands its root to bind. bind finds each required view by
 * id, wraps the header view in a GameItemBinding, casts the root to BaseActivityView and passes
 * everything to the constructor. The finished object only holds references and keeps no other
 * state. If any id is absent, bind stops at the first one and throws a NullPointerException naming
 * it, so no partial binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.one_ui_components.view.BaseActivityView;

/**
 * Holds the views of the session details screen; the root page shell is also reached as baseView.
 */
public final class ActivitySessionDetailsBinding implements ViewBinding {
    @NonNull
    public final BaseActivityView rootView;

    @NonNull
    public final BaseActivityView baseView;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView durationLabel;

    /**
     * A nested binding built by GameItemBinding.bind from the view with id game_header, not a view
     * itself.
     */
    @NonNull
    public final GameItemBinding gameHeader;

    @NonNull
    public final TextView modeLabel;

    @NonNull
    public final TextView positionLabel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView startLabel;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Does no lookups or checks of its own and fills rootView and baseView from the one root
     * argument, so the two final fields never differ.
     */
    public ActivitySessionDetailsBinding(@NonNull BaseActivityView rootView, @NonNull TextView dateLabel, @NonNull TextView durationLabel, @NonNull GameItemBinding gameHeader, @NonNull TextView modeLabel, @NonNull TextView positionLabel, @NonNull ProgressBar progressBar, @NonNull SeekBar seekBar, @NonNull TextView startLabel, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.baseView = rootView;
        this.dateLabel = dateLabel;
        this.durationLabel = durationLabel;
        this.gameHeader = gameHeader;
        this.modeLabel = modeLabel;
        this.positionLabel = positionLabel;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.startLabel = startLabel;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public BaseActivityView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the LayoutInflater cannot resolve the root element's layout_ attributes
        // against anything, so the root comes back without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, so the returned view is the inflated root itself and
        // parent only supplies layout params. When attachToParent is true, addView below needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_session_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view must be found under the root, or bind throws naming the first one missing.
     */
    @NonNull
    public static ActivitySessionDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the lines after the block turn into the message.
        int id;
        // Every null lookup breaks out of this block, skipping the return at its end and falling
        // through to the throw.
        missingId: {
            id = R.id.date_label;
            // findChildViewById searches the root's descendants, so a view is found only below the
            // root, never as the root itself.
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.duration_label;
            TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) {
                break missingId;
            }

            id = R.id.game_header;
            View gameHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (gameHeaderView == null) {
                break missingId;
            }
            // Bound as soon as its view is found, before mode_label and the later ids are checked,
            // so anything this call throws comes first.
            GameItemBinding gameHeader = GameItemBinding.bind(gameHeaderView);

            id = R.id.mode_label;
            TextView modeLabel = ViewBindings.findChildViewById(rootView, id);
            if (modeLabel == null) {
                break missingId;
            }

            id = R.id.position_label;
            TextView positionLabel = ViewBindings.findChildViewById(rootView, id);
            if (positionLabel == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.start_label;
            TextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast throws ClassCastException if
            // the layout root is not a BaseActivityView.
            return new ActivitySessionDetailsBinding((BaseActivityView) rootView, dateLabel, durationLabel, gameHeader, modeLabel, positionLabel, progressBar, seekBar, startLabel, viewPager);
        }
        // getResourceName gives the full package:type/entry form, so a missing seek bar yields a
        // message ending in id/seek_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
