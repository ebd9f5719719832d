/*
 * Gives typed access to the base_dialog_guide layout: a FrameLayout root, an OK button, a
 * ViewPager2, a title, a message and two dot images. Both inflate overloads end in bind. bind
 * casts the root first, then looks up the six children by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. The root is kept twice, as rootView and
 * rootLayout, which are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.game.gameboosterplus.R;

public final class BaseDialogGuideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Same object as rootView; both come from the root passed to bind.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final Button dialogActionOk;

    /**
     * Bound from the id dialog_content, not from an id matching the field name, so search the
     * layout for that id when editing it.
     */
    @NonNull
    public final ViewPager2 contentPager;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final AppCompatImageView dotLeft;

    @NonNull
    public final AppCompatImageView dotRight;

    public BaseDialogGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
            @NonNull Button dialogActionOk, @NonNull ViewPager2 contentPager,
            @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
            @NonNull AppCompatImageView dotLeft, @NonNull AppCompatImageView dotRight) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.dialogActionOk = dialogActionOk;
        this.contentPager = contentPager;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.dotLeft = dotLeft;
        this.dotRight = dotRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; the parent, if given, only shapes the root's layout params.
        // The root is attached below only on request, and a true attachToParent with a null parent
        // fails in addView.
        View root = inflater.inflate(R.layout.base_dialog_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseDialogGuideBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        FrameLayout rootLayout = (FrameLayout) rootView;
        // The cast just above runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even if every child exists.
        int id;
        missingId: {
            id = R.id.dialog_action_ok;
            // Only descendants are searched; a view under this id of another class throws
            // ClassCastException at this assignment.
            Button dialogActionOk = ViewBindings.findChildViewById(rootView, id);
            if (dialogActionOk == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
            if (contentPager == null) {
                break missingId;
            }

            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dot_left;
            AppCompatImageView dotLeft = ViewBindings.findChildViewById(rootView, id);
            if (dotLeft == null) {
                break missingId;
            }

            id = R.id.dot_right;
            AppCompatImageView dotRight = ViewBindings.findChildViewById(rootView, id);
            if (dotRight == null) {
                break missingId;
            }

            // rootView is cast again here and rootLayout holds the same object, so the two fields
            // alias one view.
            return new BaseDialogGuideBinding((FrameLayout) rootView, rootLayout, dialogActionOk,
                    contentPager, dialogMessage, dialogTitle, dotLeft, dotRight);
        }
        // id holds the first missing id in lookup order; with both dots absent, for example, the
        // message names dot_left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
