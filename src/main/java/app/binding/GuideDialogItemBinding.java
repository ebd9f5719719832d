/*
 * Binds the guide_dialog_item layout, a FrameLayout root holding one ImageView, and exposes the
 * root as both rootView and rootLayout. With only one child to find, bind throws directly when it
 * is missing instead of using a labeled block.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.game.gameboosterplus.R;

public final class GuideDialogItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Same object as rootView, since bind passes the one root for both.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView guidePage;

    public GuideDialogItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout rootLayout, @NonNull ImageView guidePage) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.guidePage = guidePage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand; a true attachToParent with a null parent fails
        // in addView.
        View root = inflater.inflate(R.layout.guide_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideDialogItemBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root of another type throws ClassCastException before the
        // lookup.
        FrameLayout rootLayout = (FrameLayout) rootView;

        int id = R.id.guide_page;
        ImageView guidePage = ViewBindings.findChildViewById(rootView, id);
        // Only descendants are searched, so an ImageView serving as the root itself would not
        // satisfy this check.
        if (guidePage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new GuideDialogItemBinding((FrameLayout) rootView, rootLayout, guidePage);
    }
}
