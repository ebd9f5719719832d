/*
 * Renders one game entry in an Epoxy list. bind fills the holder's views with the title, a mode
 * label, a stacked icon and a tinted mode icon, then attaches the click listener. unbind clears
 * the images, the mode icon and the listener, so a recycled view keeps nothing from its previous
 * entry. Every lateinit field must be set before bind runs, or reading it throws.
 */
package app.ui.model

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.base.StackImageView
import mapper.ModeMapper
import app.ui.dialog.ViewBindingHolder
import androidx.core.content.res.ResourcesCompat
import domain.model.GameMode
import app.logging.Logger

abstract class GameModeItemModel : EpoxyModelWithHolder<GameModeItemModel.ModelViewHolder>() {
    lateinit var title: String
    lateinit var packageName: String
    lateinit var mode: GameMode
    /**
     * bind reads both byte arrays before takeIf decides whether to keep them, so each must be set
     * even when its entry does not use it.
     */
    lateinit var iconByteArray: ByteArray
    lateinit var iconByteArrayDuplicate: ByteArray
    @JvmField
    var isSecure: Boolean = false
    @JvmField
    var isDuplicate: Boolean = false
    lateinit var onClickListener: View.OnClickListener

    /**
     * The setImage call gets these sources: a duplicate passes packageName and
     * iconByteArrayDuplicate; a secure non-duplicate passes only iconByteArray; any other entry
     * passes only packageName. Arguments that are not chosen are passed as null.
     */
    override fun bind(holder: ModelViewHolder) {
        Logger.log("bind $title packageName $packageName isSecure $isSecure")
        val resources = holder.rootView.context.resources
        holder.titleView.text = title
        // ModeMapper gives a string resource id for the mode, and that string is then put into the
        // template_mode text.
        val modeString = resources.getString(ModeMapper.title(mode))
        holder.performanceView.text = resources.getString(R.string.template_mode, modeString)
        // Secure, non-duplicate entries use the stored icon bytes instead of the package icon.
        holder.stackView
                .setImage(packageName.takeIf { isDuplicate || !isSecure },
                        iconByteArray.takeIf { isSecure && !isDuplicate },
                        iconByteArrayDuplicate.takeIf { isDuplicate }
                )
        // getDrawable can return null; in that case no tint is applied, and the icon view is
        // cleared.
        val icon = ResourcesCompat.getDrawable(resources, ModeMapper.itemIcon(mode), null)
        icon?.setTint(ResourcesCompat.getColor(resources, R.color.color_main_mode_tint, null))
        holder.modeIcon.setImageDrawable(icon)
        holder.rootView.setOnClickListener(onClickListener)
    }

    /**
     * Each step reverses a step of bind, so a reused holder shows nothing stale and does not fire
     * the old listener.
     */
    override fun unbind(holder: ModelViewHolder) {
        super.unbind(holder)
        holder.stackView.clearImages()
        holder.modeIcon.setImageDrawable(null)
        holder.rootView.setOnClickListener(null)
    }

    class ModelViewHolder : ViewBindingHolder() {
        val rootView by bind<ViewGroup>(R.id.root)
        val titleView by bind<TextView>(R.id.model_game_title)
        val stackView by bind<StackImageView>(R.id.stack_view)
        val performanceView by bind<TextView>(R.id.model_game_performance)
        val modeIcon by bind<ImageView>(R.id.model_game_mode)
    }
}
