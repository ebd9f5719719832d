/*
 * Builds non-cancelable two-button message dialogs from a view binding. create only builds the
 * dialog, and show displays it unless it is already showing, so a repeated call does not show it
 * twice.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.binding2.DialogButtonsBinding

/**
 * Two-button message dialogs.
 */
object GameDialogs {
    /**
     * Each button first dismisses the dialog and then runs its callback; onNegative defaults to
     * doing nothing, so by default the negative button only closes the dialog.
     */
    fun create(
        context: Context,
        message: String,
        positiveText: String,
        negativeText: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit = {},
    ): Dialog {
        val binding = DialogButtonsBinding.inflate(LayoutInflater.from(context))
        val dialog = AppCompatDialog(context)
        binding.messageText.text = message
        binding.positiveButton.text = positiveText
        binding.positiveButton.setOnClickListener {
            dialog.dismiss()
            onPositive()
        }
        binding.negativeButton.text = negativeText
        binding.negativeButton.setOnClickListener {
            dialog.dismiss()
            onNegative()
        }
        dialog.setContentView(binding.root)
        // Full screen width, height fitted to the content; the window exists after setContentView.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside touches are ignored, so only the two buttons close it.
        dialog.setCancelable(false)
        return dialog
    }

    fun show(dialog: Dialog) {
        if (!dialog.isShowing) dialog.show()
    }
}
