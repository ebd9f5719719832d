/*
 * Binds the duplicate_dialog layout: a ConstraintLayout root holding two image views, two
 * FrameLayout containers and a title. Both inflate overloads end in bind, which casts the root up
 * front and then looks up the five children in order. It then builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.game.gameboosterplus.R;

public final class DuplicateDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Alias of rootView: bind passes the same root view for both fields.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Field names differ from the layout ids (iv_icon, iv_icon_secure, ll_game, ll_secure_game,
     * tv_title), so match fields to ids through bind, not by name.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconSecure;

    @NonNull
    public final FrameLayout gameContainer;

    @NonNull
    public final FrameLayout secureGameContainer;

    @NonNull
    public final TextView title;

    /**
     * Arguments are matched by position; the two ImageViews and the two FrameLayouts share types,
     * so swapping either pair compiles but crosses the fields.
     */
    public DuplicateDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
            @NonNull ImageView iconSecure, @NonNull FrameLayout gameContainer,
            @NonNull FrameLayout secureGameContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.iconSecure = iconSecure;
        this.gameContainer = gameContainer;
        this.secureGameContainer = secureGameContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DuplicateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given layout params for a parent
        // type.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DuplicateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand; with attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.duplicate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DuplicateDialogBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // The cast above runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even when every child exists.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_icon_secure;
            ImageView iconSecure = ViewBindings.findChildViewById(rootView, id);
            if (iconSecure == null) {
                break missingId;
            }

            id = R.id.ll_game;
            FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
            if (gameContainer == null) {
                break missingId;
            }

            id = R.id.ll_secure_game;
            FrameLayout secureGameContainer = ViewBindings.findChildViewById(rootView, id);
            if (secureGameContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DuplicateDialogBinding((ConstraintLayout) rootView, rootLayout, icon,
                    iconSecure, gameContainer, secureGameContainer, title);
        }
        // Reports only the first missing id; if both ll_game and tv_title are absent, for example,
        // the message names ll_game.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
