/*
 * A ConstraintLayout that hands corner drawing to a CornerHelper configured from its XML
 * attributes. draw runs the normal drawing first and then the helper, so the helper's output lands
 * on top of the children. setRoundedCorners changes the corner setting after inflation.
 */
package com.samsung.android.one_ui_components.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.game.gameboosterplus.R
import ui.rounded.CornerHelper

class SeslConstraintRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private val roundHelper = CornerHelper(
        context = context,
        attrs = attrs,
        attrArray = R.styleable.SeslConstraintRoundView,
        cornersIndex = R.styleable.SeslConstraintRoundView_seslRoundedCorners
    )

    override fun draw(canvas: Canvas) {
        // Children are drawn before the corners so the corners are not covered.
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
