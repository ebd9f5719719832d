package com.samsung.android.one_ui_components.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.SwitchRowBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.use
import com.samsung.android.game.gameboosterplus.R

/**
 * A switch row with a title, an optional description, a divider and a SwitchCompat, inflated into
 * this ConstraintLayout. XML attributes give the title, the description and a starting checked
 * flag. That flag decides which view gets the selectable ripple and whether a tap on the row
 * toggles the switch. setEnabled fades the row and, when re-enabled, applies the stored flag
 * again. onClickLeft and the two toast methods let callers react to taps on the text.
 */
@SuppressLint("Recycle")
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the row layout to this view.
     */
    val binding: SwitchRowBinding = SwitchRowBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Only the XML attribute sets this, and toggling the switch leaves it unchanged.
     */
    private var checked: Boolean = false
    /**
     * It flips the switch and is installed on the whole row only when the flag is false.
     */
    private val clickListener = View.OnClickListener {
        with(binding.switchButton) {
            isChecked = !isChecked
        }
    }

    init {
        attrs?.let { attributeSet ->
            context.theme.obtainStyledAttributes(
                attributeSet, R.styleable.CustomSwitch, 0, 0
            ).use { attributes ->
                val title = attributes.getText(R.styleable.CustomSwitch_switchText)
                val description =
                    attributes.getText(R.styleable.CustomSwitch_switchDescription)

                checked = attributes.getBoolean(
                    R.styleable.CustomSwitch_switchChecked,
                    false
                )

                // Without attrs this never runs, so the row has no background or listener until
                // applyCheckedState or setEnabled(true).
                applyCheckedState(checked)
                title?.toString()?.let { setTitle(it) }
                description?.let { setDescription(it) }
            }
        }
    }

    fun applyCheckedState(value: Boolean) {
        // When true, the divider shows and the ripple sits on the container only. When false, the
        // ripple is on the root and a tap anywhere toggles the switch. A later call with true does
        // not remove that listener.
        if (value) {
            showDivider()
            setSelectableBackground(binding.container)
        } else {
            setSelectableBackground(binding.root)
            setOnClickListener(clickListener)
        }
    }

    fun setDescription(description: CharSequence?) {
        // Null hides the subtitle with GONE so it takes no space, while any non-null text, even
        // empty, shows it.
        description?.let {
            binding.subtitleText.apply {
                setText(it)
                visibility = View.VISIBLE
            }
        } ?: binding.subtitleText.apply {
            visibility = View.GONE
        }
    }

    private fun setSelectableBackground(view: View) {
        // It resolves the theme attribute to a resource id and loads that drawable as the view's
        // background.
        val outValue = TypedValue()
        view.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        view.background = AppCompatResources.getDrawable(view.context, outValue.resourceId)
    }

    val switcher: SwitchCompat
        get() = with(binding) { switchButton }

    fun showDivider() {
        with(binding) {
            divider.visibility = View.VISIBLE
        }
    }

    override fun setEnabled(value: Boolean) {
        with(binding) {
            switchButton.isEnabled = value
        }

        // A disabled row is drawn at 40% opacity.
        alpha = if (value) {
            1.0f
        } else {
            0.4f
        }
        // Re-enabling uses the stored flag from inflation, not the switch's current position.
        if (value) applyCheckedState(checked) else {
            background = null
            setOnClickListener(null)
        }
    }

    /**
     * When false the switch itself cannot be toggled; a tap on the row's text then runs the action
     * given to onClickLeft, which tells why.
     */
    fun setToastEnabled(enabled: Boolean) {
        binding.switchButton.isEnabled = enabled
    }

    /**
     * Runs the action on a tap on the row's text (the part left of the switch); null removes it.
     */
    fun onClickLeft(action: (() -> Unit)?) {
        binding.container.setOnClickListener(action?.let { { _: View -> it() } })
    }

    fun appDuplicatedToSwitchCustomMode() {
        Toast.makeText(context, R.string.custom_mode_not_for_duplicated_app, Toast.LENGTH_SHORT).show()
    }

    fun appIsInSecureToSwitchCustomMode() {
        Toast.makeText(context, R.string.custom_mode_not_in_secure_folder, Toast.LENGTH_SHORT).show()
    }

    /**
     * init passes the attribute text through toString, which drops any styling.
     */
    fun setTitle(title: String) {
        with(binding) {
            titleText.text = title
        }
    }
}
