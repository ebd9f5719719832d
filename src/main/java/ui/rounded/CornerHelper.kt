/*
 * Reads a corner setting from a view's styled attributes and hands it to a SeslRoundedCorner,
 * which paints those corners whenever draw is called. applyCorners is open and runs from init, so
 * an override executes before a subclass's own fields are set.
 */
package ui.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.util.SeslRoundedCorner
import androidx.core.content.res.use
import app.logging.Logger
import com.samsung.android.game.gameboosterplus.R

open class CornerHelper(val context: Context, attrs: AttributeSet?, attrArray: IntArray, cornersIndex: Int) {
    val cornerDrawer = SeslRoundedCorner(context)

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, attrArray, 0, 0).use {
                // Without the attribute this reads as 0, for which applyCorners sets no colour.
                val corners = it.getInt(cornersIndex, 0)
                Logger.debug("Corners = $corners")

                applyCorners(corners)
            }
        }
    }

    open fun draw(canvas: Canvas) = cornerDrawer.drawRoundedCorner(canvas)

    open fun applyCorners(corners: Int) {
        cornerDrawer.setRoundedCorners(corners)

        if (corners != 0) {
            cornerDrawer.setRoundedCornerColor(corners, context.resources.getColor(R.color.rounded_corner_color, null))
        }
    }
}
