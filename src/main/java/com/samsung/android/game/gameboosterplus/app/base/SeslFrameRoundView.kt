/*
 * A FrameLayout that keeps whatever background it is given and, after each normal draw, hands the
 * canvas to its own b_2 instance; setRoundedCorners passes it a pixel value and colorBg.
 */
package com.samsung.android.game.gameboosterplus.app.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import b.b.q.b_2
import com.samsung.android.game.gameboosterplus.R

class SeslFrameRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val cornerHelper = b_2(context)

    init {
        cornerHelper.f(0)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cornerHelper.a(canvas)
    }

    /**
     * Both calls get the same value; LicenseActivity passes 12 here.
     */
    fun setRoundedCorners(radiusPx: Int) {
        cornerHelper.f(radiusPx)
        cornerHelper.e(radiusPx, resources.getColor(R.color.colorBg, null))
    }
}
