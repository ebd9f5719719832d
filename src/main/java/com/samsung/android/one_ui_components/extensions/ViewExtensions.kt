/*
 * Extension helpers for views. initGameList sets up a RecyclerView with a RoundedItemDecoration
 * and, optionally, a divider decoration that leaves extra space under the last item. The other
 * helpers set a subtitle's line limit, decode bytes into a bitmap and read the layout direction.
 */
package com.samsung.android.one_ui_components.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import ui.rounded.RoundedItemDecoration
import com.samsung.android.game.gameboosterplus.R

fun RecyclerView.initGameList(withDivider: Boolean = true, animateItems: Boolean = true) {
    // Leaving itemAnimator unset keeps the default animator, and a null one turns item change
    // animations off.
    if (!animateItems) {
        itemAnimator = null
    }
    addItemDecoration(RoundedItemDecoration(context))
    val dividerItemDecoration = object : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val listAdapter = parent.adapter

            // RecyclerView zeroes outRect before each call, so an empty list or one with no
            // adapter gets no offset.
            if (listAdapter == null || listAdapter.itemCount == 0) return

            // With 5 items, position 4 gets last_item_bottom and positions 0 to 3 get the
            // divider's height; a detached view (position -1) never matches.
            if (parent.getChildAdapterPosition(view) == listAdapter.itemCount - 1) {
                outRect.bottom = parent.resources.getDimensionPixelSize(R.dimen.last_item_bottom)
            } else {
                // This is the decoration's own drawable, set below, and a null drawable gives 0.
                outRect.bottom = drawable?.intrinsicHeight ?: 0
            }
        }
    }

    if (withDivider) {
        // An InsetDrawable with all insets at 0 wraps the divider without moving it; when
        // withDivider is false the decoration and its offsets are never used.
        val drawable = context.getDrawable(R.drawable.divider)
        dividerItemDecoration.setDrawable(
            InsetDrawable(
                drawable,
                0,
                0,
                0,
                0
            )
        )
        addItemDecoration(dividerItemDecoration)
    }
}

fun CollapsingToolbarLayout.setMaxLinesForSubtitle(maxLines: Int) {
    // It does nothing when the layout holds no view with that id.
    findViewById<TextView>(R.id.subtitle_text)?.apply {
        this.maxLines = maxLines
    }
}

/**
 * Decodes the whole array; null when the bytes are not a decodable image.
 */
fun ByteArray.asBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)

/**
 * It reads the app configuration's direction, not this view's own resolved layoutDirection.
 */
fun View.isRTL(): Boolean =
    context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
