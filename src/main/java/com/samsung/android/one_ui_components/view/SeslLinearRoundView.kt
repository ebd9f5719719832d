/*
 * A LinearLayout whose corner drawing comes from a CornerHelper set up with the view's own XML
 * attributes. The helper draws last in draw, over the laid-out children. setRoundedCorners updates
 * the helper after construction.
 */
package com.samsung.android.one_ui_components.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import com.samsung.android.game.gameboosterplus.R
import ui.rounded.CornerHelper

class SeslLinearRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private val roundHelper = CornerHelper(
        context = context,
        attrs = attrs,
        attrArray = R.styleable.SeslLinearRoundView,
        cornersIndex = R.styleable.SeslLinearRoundView_seslRoundedCorners
    )

    override fun draw(canvas: Canvas) {
        // The super call comes first so the helper's corners stay on top.
        super.draw(canvas)
        drawRoundedCorners(canvas)
    }

    fun drawRoundedCorners(canvas: Canvas) {
        roundHelper.draw(canvas)
    }

    fun setRoundedCorners(cornerRadius: Int) {
        roundHelper.applyCorners(cornerRadius)
    }
}
