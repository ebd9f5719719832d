/*
 * Collects texts and listeners through chained setters, then inflates an ApplyDialogBinding layout
 * into an AppCompatDialog when createDialog runs. The setters only store values, so all of them
 * must run before createDialog, and later changes never reach a dialog that is already built. Each
 * button click runs its stored listener and then dismisses the dialog.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatDialog

import app.binding.ApplyDialogBinding

class DialogBuilder(private val context: Context) {

  private var positiveText: CharSequence? = null
  private var positiveListener: View.OnClickListener? = null
  private var negativeText: CharSequence? = null
  private var negativeListener: View.OnClickListener? = null
  private var title: CharSequence? = null
  private var subtitle: CharSequence? = null
  private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
  private var note: CharSequence? = null

  /**
   * The listener runs first and the dialog is then dismissed; with no listener the tap only closes
   * the dialog.
   */
  private fun onPositiveClick(dialog: Dialog, v: View) {
    positiveListener?.onClick(v)
    dialog.dismiss()
  }

  private fun onNegativeClick(dialog: Dialog, v: View) {
    negativeListener?.onClick(v)
    dialog.dismiss()
  }

  fun buildView(dialog: Dialog): View {
    val binding = ApplyDialogBinding.inflate(LayoutInflater.from(context))

    // A button gets wired only when its text was set; otherwise it keeps whatever the layout
    // defines.
    positiveText?.let { text ->
      with(binding) {
        dialogAction1.text = text
        dialogAction1.setOnClickListener { onPositiveClick(dialog, it) }
      }
    }

    negativeText?.let { text ->
      with(binding) {
        dialogAction2.text = text
        dialogAction2.setOnClickListener { onNegativeClick(dialog, it) }
      }
    }

    with(binding) {
      // Title, message and the checkbox listener are assigned even when null, which replaces any
      // text the layout had.
      dialogTitle.text = title
      dialogMessage.text = subtitle
      applyAllCheckBox.setOnCheckedChangeListener(checkedChangeListener)
      dialogAlarmMessage.text = note
      // Hides the note view when the note is null or empty.
      if (TextUtils.isEmpty(note))
        dialogAlarmMessage.visibility = View.GONE
    }

    return binding.root
  }

  fun createDialog(): Dialog {
    val dialog = AppCompatDialog(context)
    dialog.setContentView(buildView(dialog))
    // Full screen width, height fitted to the
    // content. The window must exist, so this runs after setContentView.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return dialog
  }

  /**
   * Each setter returns this so that calls can be chained.
   */
  fun setPositiveButton(text: CharSequence, onClickListener: View.OnClickListener): DialogBuilder {
    positiveText = text
    positiveListener = onClickListener
    return this
  }

  fun setNegativeButton(text: CharSequence, onClickListener: View.OnClickListener): DialogBuilder {
    negativeText = text
    negativeListener = onClickListener
    return this
  }

  fun setNote(message: CharSequence): DialogBuilder {
    note = message
    return this
  }

  fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener): DialogBuilder {
    checkedChangeListener = onCheckedChangeListener
    return this
  }

  /**
   * The Res setters resolve text through context.getText, so styled string resources keep their
   * spans.
   */
  fun setSubtitleRes(resId: Int): DialogBuilder {
    return setSubtitle(context.getText(resId))
  }

  fun setSubtitle(message: CharSequence): DialogBuilder {
    subtitle = message
    return this
  }

  fun setPositiveButtonRes(resId: Int, onClickListener: View.OnClickListener): DialogBuilder {
    return setPositiveButton(context.getText(resId), onClickListener)
  }

  fun setNegativeButtonRes(resId: Int, onClickListener: View.OnClickListener): DialogBuilder {
    return setNegativeButton(context.getText(resId), onClickListener)
  }

  fun setTitleRes(resId: Int): DialogBuilder {
    return setTitle(context.getText(resId))
  }

  fun setTitle(title: CharSequence): DialogBuilder {
    this.title = title
    return this
  }
}
