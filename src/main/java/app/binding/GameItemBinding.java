/*
 * Wraps an already inflated view tree whose ConstraintLayout root holds two AppCompatImageViews, a
 * title and a StackImageView. No inflate method is offered, so the caller supplies the view. bind
 * looks up each child by id, throws a NullPointerException naming the first missing id, and
 * otherwise builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.game.gameboosterplus.R;
import com.samsung.android.game.gameboosterplus.app.base.StackImageView;

public final class GameItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnPlay;

    @NonNull
    public final AppCompatImageView btnStatistics;

    @NonNull
    public final TextView gameTitle;

    @NonNull
    public final StackImageView stackView;

    /**
     * The two AppCompatImageViews share a type, so swapping them at a call site compiles but
     * crosses the fields.
     */
    public GameItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnPlay, @NonNull AppCompatImageView btnStatistics,
            @NonNull TextView gameTitle, @NonNull StackImageView stackView) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.btnStatistics = btnStatistics;
        this.gameTitle = gameTitle;
        this.stackView = stackView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in field order, and the root is cast only in the return. A root that
     * is not a ConstraintLayout fails with ClassCastException only after all four lookups succeed.
     */
    @NonNull
    public static GameItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.btn_play;
            AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btn_statistics;
            AppCompatImageView btnStatistics = ViewBindings.findChildViewById(rootView, id);
            if (btnStatistics == null) {
                break missingId;
            }

            id = R.id.game_title;
            TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
            if (gameTitle == null) {
                break missingId;
            }

            id = R.id.stack_view;
            // A view under this id that is not a StackImageView throws ClassCastException at this
            // assignment, not the missing-view error.
            StackImageView stackView = ViewBindings.findChildViewById(rootView, id);
            if (stackView == null) {
                break missingId;
            }

            return new GameItemBinding((ConstraintLayout) rootView, btnPlay, btnStatistics, gameTitle,
                    stackView);
        }
        // With game_title and stack_view both absent, for example, id still holds game_title, and
        // that is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
