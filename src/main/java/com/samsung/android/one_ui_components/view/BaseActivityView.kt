/*
 * A FrameLayout that inflates a scroll-toolbar layout up front and applies the title and subtitle
 * from XML attributes. After XML inflation it moves its one declared child into that layout's
 * nestedScrollView, then adds the layout as its own child. The title goes to both the collapsing
 * toolbar and the plain toolbar.
 */
package com.samsung.android.one_ui_components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.ScrollToolbarBinding
import androidx.core.view.children
import com.samsung.android.game.gameboosterplus.R

/**
 * Wraps its single child in a layout with a collapsing toolbar and a toolbar,
 * placing the child inside the layout's scrolling container.
 */

class BaseActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It is declared before init so the binding exists when init calls the setters, and it is
     * inflated without a parent until onFinishInflate adds its root.
     */
    val mainBinding: ScrollToolbarBinding = ScrollToolbarBinding.inflate(
        /* inflater = */ LayoutInflater.from(
            /* context = */ context
        )
    )

    init {
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                R.styleable.BaseActivityView, 0, 0
            ).apply {
                getString(R.styleable.BaseActivityView_title)?.let(::setToolbarTitle)
                getString(R.styleable.BaseActivityView_subtitle)?.let(::setSubtitle)
                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This is checked before the root is added, so only children from XML count; zero, or two
        // or more, throw.
        if (childCount != 1) {
            throw IllegalStateException("BaseActivityView must contain 1 child")
        }

        // The child is detached first, because a view that still has a parent cannot be added to
        // another.
        val targetView = children.last().apply {
            removeView(this)
        }

        // This clears anything the inflated layout already placed in the scroll view.
        mainBinding.nestedScrollView.removeAllViews()
        mainBinding.nestedScrollView.addView(targetView)

        addView(mainBinding.root)
    }

    fun setToolbarTitle(title: String) {
        mainBinding.apply {
            collapsingToolbar.title = title
            toolbar.title = title
        }
    }

    fun setSubtitle(subtitle: String) {
        mainBinding.collapsingToolbar.subtitle = subtitle
    }
}
