/*
 * A ConstraintLayout with a colorBgItem background that, on each draw, hands the finished canvas
 * to its own b_2 instance; setRoundedCorners passes that instance a pixel value plus the colorBg
 * color.
 */
package com.samsung.android.game.gameboosterplus.app.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import b.b.q.b_2
import com.samsung.android.game.gameboosterplus.R

class SeslConstraintRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val cornerHelper = b_2(context)

    init {
        cornerHelper.f(0)
        setBackgroundColor(context.getColor(R.color.colorBgItem))
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Runs after super.draw, once the background and children are on the canvas.
        cornerHelper.a(canvas)
    }

    fun setRoundedCorners(radiusPx: Int) {
        cornerHelper.f(radiusPx)
        cornerHelper.e(radiusPx, resources.getColor(R.color.colorBg, null))
    }
}
