/*
 * A LinearLayout with a colorBgItem background that passes each fully drawn canvas to its own b_2
 * instance; setRoundedCorners gives that instance a pixel value and the colorBg color.
 */
package com.samsung.android.game.gameboosterplus.app.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import b.b.q.b_2
import com.samsung.android.game.gameboosterplus.R

class SeslLinearRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val cornerHelper = b_2(context)

    init {
        // Called with 0 here; setRoundedCorners calls f again with its own argument.
        cornerHelper.f(0)
        setBackgroundColor(context.getColor(R.color.colorBgItem))
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cornerHelper.a(canvas)
    }

    fun setRoundedCorners(radiusPx: Int) {
        cornerHelper.f(radiusPx)
        cornerHelper.e(radiusPx, resources.getColor(R.color.colorBg, null))
    }
}
