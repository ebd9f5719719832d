/*
 * Shows a game icon, optionally stacked with a second duplicate icon, in a frame that inflates its
 * own layout. setImage takes a path or raw bytes for the base icon, plus optional duplicate bytes.
 * Whether duplicate bytes are present sets the visibility, tint and size of both image views on
 * every call, so a reused view is fully reset. clearImages only drops the drawables.
 */
package com.samsung.android.game.gameboosterplus.app.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Priority
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.one_ui_components.extensions.asBitmap
import app.binding.StackImageBinding
import image.AppIconImageLoader
import app.logging.Logger

class StackImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent; the init block forces this lazy value during construction and
     * adds its root as the only child.
     */
    private val binding: StackImageBinding by lazy { StackImageBinding.inflate(LayoutInflater.from(context)) }

    init {
        addView(binding.root)
    }

    fun clearImages() {
        binding.modelGameIcon.setImageDrawable(null)
        binding.modelSecureGameIcon.setImageDrawable(null)
    }
    fun setImage(normal: String?, secure: ByteArray?, dup: ByteArray?) {
        val hasSecure = secure != null && secure.isNotEmpty()
        val hasDup = dup != null && dup.isNotEmpty()
        Logger.log("Duplicate setImage(normal = $normal | secure = $hasSecure | duplicate = $hasDup")
        binding.run {
            // A path takes precedence over secure bytes; with both null the base view keeps its
            // previous drawable.
            if (normal != null)
                AppIconImageLoader.load(normal, modelGameIcon, Priority.IMMEDIATE)
            else if (secure != null)
                modelGameIcon.setImageBitmap(secure.asBitmap())

            // With a duplicate icon both icons are shown stacked and shrunk, the base one tinted
            modelSecureGameIcon.isVisible = hasDup
            // hasDup already proved dup non-null and non-empty, so the !! below cannot throw.
            if (hasDup) {
                modelGameIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_tint_20))
                modelGameIcon.imageTintMode = PorterDuff.Mode.SRC_ATOP
                modelSecureGameIcon.setImageBitmap(dup!!.asBitmap())

                // Both views get the same smaller size so the stacked pair overlaps evenly.
                val size = context.resources.getDimensionPixelSize(R.dimen.game_icon_item_size_duplicate)
                listOf(modelGameIcon, modelSecureGameIcon).forEach { iv ->
                    iv.updateLayoutParams {
                        width = size
                        height = size
                    }
                }
            } else {
                // Clearing the tint list undoes the darkening from an earlier duplicate call.
                modelGameIcon.imageTintList = null
                val size = context.resources.getDimensionPixelSize(R.dimen.game_icon_item_size)
                listOf(modelGameIcon, modelSecureGameIcon).forEach { iv ->
                    iv.updateLayoutParams {
                        width = size
                        height = size
                    }
                }
            }
        }
    }
}
