/*
 * A DialogFragment that shows two guide images in a ViewPager2, with two indicator dots and an OK
 * button that dismisses it. onCreateView wires the adapter and a page-change callback that tints
 * the dot at the selected index. The dot list and the adapter's page list are matched by index, so
 * their sizes must stay equal.
 */
package guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.BaseDialogGuideBinding
import app.binding.GuideDialogItemBinding
import com.samsung.android.game.gameboosterplus.R

/**
 * The priority-mode guide: two pages, one dot each, and OK.
 */
class GuideDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BaseDialogGuideBinding.inflate(inflater, container, false)
        // Dot index must equal page index: the left dot stands for the first page.
        val dots = listOf(binding.dotLeft, binding.dotRight)
        binding.contentPager.adapter = PageAdapter()
        binding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With two pages, selecting position 1 tints the right dot color_common and the
                // left one color_divider; a page beyond the dot list would leave every dot in the
                // divider color.
                dots.forEachIndexed { index, dot ->
                    dot.setColorFilter(requireContext().getColor(if (index == position) R.color.color_common else R.color.color_divider))
                }
            }
        })
        binding.dialogActionOk.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full screen width, height fitted to the content, as the app's other dialogs.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private class PageHolder(val binding: GuideDialogItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        private val pages = listOf(R.drawable.guide_page_1, R.drawable.guide_page_2)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(GuideDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.binding.guidePage.setImageResource(pages[position])
        }

        override fun getItemCount() = pages.size
    }

    companion object {
        /**
         * This is a getter, not a stored value, so every read builds a new dialog.
         */
        val instance: GuideDialog get() = GuideDialog()
    }
}
