/*
 * A NestedScrollView that configures its b_2 instance once at construction with a fixed value of
 * 15 and colorBg, then hands the canvas to it after every normal draw.
 */
package com.samsung.android.game.gameboosterplus.app.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import b.b.q.b_2
import com.samsung.android.game.gameboosterplus.R

class SeslNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private val cornerHelper = b_2(context)

    init {
        // No setter exists, so every instance uses this same value.
        val radiusPx = 15
        cornerHelper.f(radiusPx)
        cornerHelper.e(radiusPx, resources.getColor(R.color.colorBg, null))
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cornerHelper.a(canvas)
    }
}
