/*
 * Turns the statistics layout into typed fields. bind finds four ids under the root and wraps
 * game_header, sessions_graph and weekly_statistics in nested bindings as each is found. It keeps
 * the progress bar as a plain view and casts the root to BaseActivityView. The root fills both
 * rootView and baseActivityView. The first missing id ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.one_ui_components.view.BaseActivityView;

/**
 * Holds the views of the statistics screen; the root page shell is also reached as baseActivityView.
 */
public final class StatisticsBinding implements ViewBinding {
    @NonNull
    public final BaseActivityView rootView;

    @NonNull
    public final BaseActivityView baseActivityView;

    @NonNull
    public final GameItemBinding gameHeader;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * sessionsGraph and weeklyStatistics are nested bindings, built by SessionGraphBinding.bind
     * and WeeklyStatisticsBinding.bind from the views with ids sessions_graph and
     * weekly_statistics.
     */
    @NonNull
    public final SessionGraphBinding sessionsGraph;

    @NonNull
    public final WeeklyStatisticsBinding weeklyStatistics;

    /**
     * Does no lookups and stores the one root argument in both final root fields, so they never
     * differ.
     */
    public StatisticsBinding(@NonNull BaseActivityView rootView, @NonNull GameItemBinding gameHeader, @NonNull ProgressBar progressBar, @NonNull SessionGraphBinding sessionsGraph, @NonNull WeeklyStatisticsBinding weeklyStatistics) {
        this.rootView = rootView;
        this.baseActivityView = rootView;
        this.gameHeader = gameHeader;
        this.progressBar = progressBar;
        this.sessionsGraph = sessionsGraph;
        this.weeklyStatistics = weeklyStatistics;
    }

    @Override
    @NonNull
    public BaseActivityView getRoot() {
        return rootView;
    }

    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; addView below attaches on request and then needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view must be found under the root, or bind throws naming the first one missing.
     */
    @NonNull
    public static StatisticsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to the failing id, which the
        // lines after it turn into the message.
        missingId: {
            id = R.id.game_header;
            View gameHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (gameHeaderView == null) {
                break missingId;
            }
            GameItemBinding gameHeader = GameItemBinding.bind(gameHeaderView);

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sessions_graph;
            View sessionsGraphView = ViewBindings.findChildViewById(rootView, id);
            if (sessionsGraphView == null) {
                break missingId;
            }
            // Built before weekly_statistics is looked up, so this nested bind runs even when a
            // later id turns out to be missing.
            SessionGraphBinding sessionsGraph = SessionGraphBinding.bind(sessionsGraphView);

            id = R.id.weekly_statistics;
            View weeklyStatisticsView = ViewBindings.findChildViewById(rootView, id);
            if (weeklyStatisticsView == null) {
                break missingId;
            }
            WeeklyStatisticsBinding weeklyStatistics = WeeklyStatisticsBinding.bind(weeklyStatisticsView);

            // Reached only when all four lookups succeed; the cast throws ClassCastException if
            // the root is not a BaseActivityView.
            return new StatisticsBinding((BaseActivityView) rootView, gameHeader, progressBar, sessionsGraph, weeklyStatistics);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
