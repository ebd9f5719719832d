/*
 * Paints rounded corners over the visible RecyclerView rows after they are drawn, choosing a
 * drawer by adapter position. A list of one item uses the flag value 15, the first of several uses
 * 3, the last uses 12 and every row between uses 0.
 */
package ui.rounded

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.util.SeslRoundedCorner

class RoundedItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    val plainDrawer = SeslRoundedCorner(context).apply {
        setRoundedCorners(0)
    }

    val roundAllDrawer = SeslRoundedCorner(context).apply {
        setRoundedCorners(15)
    }

    val firstItemDrawer = SeslRoundedCorner(context).apply {
        setRoundedCorners(3)
    }

    val lastItemDrawer = SeslRoundedCorner(context).apply {
        setRoundedCorners(12)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter

        if (adapter == null || adapter.itemCount == 0) return

        val size = adapter.itemCount

        if (size == 1) {
            val itemView = parent.getChildAt(0)

            roundAllDrawer.drawRoundedCorner(itemView, canvas)
        } else {
            // childCount counts attached children only, so rows scrolled off screen are not
            // visited.
            val itemCount = parent.childCount
            var itemView: View?
            var position = -1
            for (i in 0 until itemCount) {
                itemView = parent.getChildAt(i)
                position = parent.getChildAdapterPosition(itemView)

                // Children without an adapter position, such as ones being removed, are skipped.
                if (position == RecyclerView.NO_POSITION) continue

                // Example with 5 items: position 0 takes firstItemDrawer, 4 takes lastItemDrawer,
                // and 1 to 3 take plainDrawer.
                when (position) {
                    0 -> {
                        firstItemDrawer.drawRoundedCorner(itemView, canvas)
                    }
                    adapter.itemCount - 1 -> {
                        lastItemDrawer.drawRoundedCorner(itemView, canvas)
                    }
                    else -> {
                        plainDrawer.drawRoundedCorner(itemView, canvas)
                    }
                }
            }
        }
    }
}
