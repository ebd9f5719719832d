/*
 * Holds typed references to the root and eight child views of the apply_dialog layout, so callers
 * can reach them without their own lookups. Both inflate overloads build the tree from that layout
 * and pass it to bind. bind finds each child by id and throws a NullPointerException naming the
 * first absent id; otherwise it passes every view to the constructor. The root must be a
 * NestedScrollView, and it is cast only after every child is found. All fields are final, so a
 * binding keeps the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.game.gameboosterplus.R;

public final class ApplyDialogBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final AppCompatCheckBox applyAllCheckBox;

    @NonNull
    public final ConstraintLayout containerContent;

    @NonNull
    public final Button dialogAction1;

    @NonNull
    public final Button dialogAction2;

    @NonNull
    public final TextView dialogAlarmMessage;

    @NonNull
    public final View dialogDivider;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogTitle;

    public ApplyDialogBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatCheckBox applyAllCheckBox, @NonNull ConstraintLayout containerContent,
            @NonNull Button dialogAction1, @NonNull Button dialogAction2,
            @NonNull TextView dialogAlarmMessage, @NonNull View dialogDivider,
            @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.applyAllCheckBox = applyAllCheckBox;
        this.containerContent = containerContent;
        this.dialogAction1 = dialogAction1;
        this.dialogAction2 = dialogAction2;
        this.dialogAlarmMessage = dialogAlarmMessage;
        this.dialogDivider = dialogDivider;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached anywhere, and its layout_ attributes have no
        // parent type to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and the view is added by hand below; the parent is
        // still passed so the root's layout params match that parent. A true attachToParent with a
        // null parent throws a NullPointerException from addView.
        View root = inflater.inflate(R.layout.apply_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyDialogBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // The label and the String named missingId at the end live in separate namespaces, so they
        // do not clash. Lookups run in the order listed; when several views are absent, only the
        // first one in this order is reported.
        missingId: {
            id = R.id.apply_all_check_box;
            // findChildViewById searches the root's descendants but not the root itself. The
            // result type comes from the variable, so a view under this id with another class
            // throws ClassCastException here instead of yielding null.
            AppCompatCheckBox applyAllCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (applyAllCheckBox == null) {
                break missingId;
            }

            id = R.id.container_content;
            ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.dialog_action1;
            Button dialogAction1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogAction1 == null) {
                break missingId;
            }

            id = R.id.dialog_action2;
            Button dialogAction2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogAction2 == null) {
                break missingId;
            }

            id = R.id.dialog_alarm_message;
            TextView dialogAlarmMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogAlarmMessage == null) {
                break missingId;
            }

            id = R.id.dialog_divider;
            View dialogDivider = ViewBindings.findChildViewById(rootView, id);
            if (dialogDivider == null) {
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

            // The root is cast only here, so a root that is not a NestedScrollView throws
            // ClassCastException after every lookup has passed, not the missing-view error.
            return new ApplyDialogBinding((NestedScrollView) rootView, applyAllCheckBox,
                    containerContent, dialogAction1, dialogAction2, dialogAlarmMessage, dialogDivider,
                    dialogMessage, dialogTitle);
        }
        // id still holds the id of the lookup that failed, and getResourceName turns it into
        // package:type/entry form. For example, a layout lacking the title gives a message ending
        // in id/dialog_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
