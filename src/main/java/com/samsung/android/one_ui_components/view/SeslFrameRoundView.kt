/*
 * A FrameLayout that paints rounded corners through a CornerHelper read from the view's XML
 * attributes. The normal drawing and children come first, then the helper draws over them.
 * setRoundedCorners passes a new value to the same helper.
 */
package com.samsung.android.one_ui_components.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.samsung.android.game.gameboosterplus.R
import ui.rounded.CornerHelper

class SeslFrameRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val roundHelper = CornerHelper(
        context = context,
        attrs = attrs,
        attrArray = R.styleable.SeslFrameRoundView,
        cornersIndex = R.styleable.SeslFrameRoundView_seslRoundedCorners
    )

    override fun draw(canvas: Canvas) {
        // This order puts the helper's drawing above everything the frame drew.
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
