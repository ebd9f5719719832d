/*
 * A NestedScrollView that draws through a CornerHelper after its own content. Unlike the other
 * round views, it ignores XML corner attributes and sets a fixed value at construction.
 * setRoundedCorners can still change that value later.
 */
package com.samsung.android.one_ui_components.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.samsung.android.game.gameboosterplus.R
import ui.rounded.CornerHelper

class SeslNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * attrs is passed as null, so any seslRoundedCorners value in XML has no effect here.
     */
    private val roundHelper = CornerHelper(
        context = context,
        attrs = null,
        attrArray = R.styleable.SeslNestedScrollView,
        cornersIndex = R.styleable.SeslNestedScrollView_seslRoundedCorners
    )

    init {
        // This runs at construction, after roundHelper is initialised above, so the helper exists
        // when it is called.
        setRoundedCorners(15)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawRoundedCorners(canvas)
    }

    fun setRoundedCorners(cornerRadius: Int) {
        roundHelper.applyCorners(cornerRadius)
    }

    fun drawRoundedCorners(canvas: Canvas) {
        roundHelper.draw(canvas)
    }
}
