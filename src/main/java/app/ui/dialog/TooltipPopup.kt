/*
 * Shows a popup tooltip below an anchor view, with a title, a description and up to two action
 * buttons. The popup view is inflated once per instance and reused, so set the actions and the
 * dismiss listener before calling show. show fills in the texts by tooltip type and lines the
 * arrow up with the centre of the anchor.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import app.binding.TooltipBinding

import app.utils.ScreenUtils

import app.logging.Logger

import com.samsung.android.game.gameboosterplus.R

class TooltipPopup(private val context: FragmentActivity) {
    private val binding = TooltipBinding.inflate(LayoutInflater.from(context))

    /**
     * With focusable true, a touch outside
     * dismisses the popup.
     */
    private val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        overlapAnchor = false
    }

    /**
     * The action callbacks do not close the popup; a caller that wants it closed must call dismiss
     * itself.
     */
    fun setCancelAction(@StringRes title: Int, function: () -> Unit) {
        binding.btnCancel.setText(title)
        binding.btnCancel.setOnClickListener { runCancelAction(function, it) }
    }

    fun setSecondaryAction(@StringRes title: Int, function: () -> Unit) {
        binding.btnOk.setText(title)
        binding.btnOk.setOnClickListener { runSecondaryAction(function, it) }
    }

    fun show(type: TooltipType, anchor: View) {
        val anchorRect = Rect()
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display: Display? = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        // Only ROTATION_270 shifts the arrow; when there is no default display it counts as
        // unrotated, so the offset is 0.
        val offset: Int = if (display?.rotation == Surface.ROTATION_270) {
            ScreenUtils.getLandscapeOffset(context)
        } else 0

        anchor.getGlobalVisibleRect(anchorRect)
        Logger.log("showTooltip() called with: type = [$type], translationX = [$offset], rect = [${anchorRect.left}]")

        val arrow: View = binding.tooltipArrow
        val arrowLayoutParams = arrow.layoutParams as ViewGroup.MarginLayoutParams
        // Centres the arrow on the anchor in screen coordinates: a left edge of 300, a width of
        // 100 and an offset of 40 give a margin of 310.
        arrowLayoutParams.marginStart = anchorRect.left + anchor.width / 2 - offset
        arrow.layoutParams = arrowLayoutParams

        // The cancel button appears only for Statistics, so PriorityMode shows the secondary
        // button alone.
        binding.btnCancel.visibility = if (type == TooltipType.Statistics) View.VISIBLE else View.GONE

        when (type) {
            TooltipType.Statistics -> {
                binding.tooltipTitle.setText(R.string.GPLUG_STATISTICS)
                binding.tooltipDescription.setText(R.string.statistics_popup_description)
            }

            TooltipType.PriorityMode -> {
                binding.tooltipTitle.setText(R.string.GPLUG_PRIORITY_MODE)
                binding.tooltipDescription.setText(R.string.priority_popup_description)
            }
        }

        // Drops the popup below the anchor, centred horizontally, with no extra offset.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setOnDismissListener(onDismissed: () -> Unit) {
        // Each call replaces the dismiss listener set before it.
        popupWindow.setOnDismissListener { runOnDismiss(onDismissed) }
    }

    private fun runOnDismiss(onDismissed: () -> Unit) {
        onDismissed()
    }

    private fun runCancelAction(function: () -> Unit, view: View) {
        function()
    }

    private fun runSecondaryAction(function: () -> Unit, view: View) {
        function()
    }

    enum class TooltipType {
        PriorityMode,
        Statistics,
    }
}
