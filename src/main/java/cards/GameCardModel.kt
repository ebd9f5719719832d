package cards

import android.view.View
import android.view.ViewParent
import app.ui.model.GameModeItemModel
import com.samsung.android.game.gameboosterplus.R
import domain.model.GameMode

/**
 * The main list's card for one game, with the builder setters the controller chains; written by
 * hand in place of an Epoxy-generated model. Equal values give equal hashes, so Epoxy rebinds a
 * card only when what it shows has changed.
 */
class GameCardModel : GameModeItemModel() {
    override fun getDefaultLayout(): Int = R.layout.game_mode_item

    override fun createNewHolder(parent: ViewParent): ModelViewHolder = ModelViewHolder()

    /**
     * Overridden to return GameCardModel, so the builder chain keeps its type.
     */
    override fun id(key: CharSequence?): GameCardModel = apply { super.id(key) }

    fun title(title: String) = apply { this.title = title }

    fun currentMode(mode: GameMode) = apply { this.mode = mode }

    /**
     * isBanner is stored in isDuplicate; both names refer to the same flag.
     */
    fun isBanner(isBanner: Boolean) = apply { isDuplicate = isBanner }

    fun packageName(packageName: String) = apply { this.packageName = packageName }

    fun secure(secure: Boolean) = apply { isSecure = secure }

    fun icon(icon: ByteArray) = apply { iconByteArray = icon }

    fun banner(banner: ByteArray) = apply { iconByteArrayDuplicate = banner }

    fun onClick(listener: View.OnClickListener) = apply { onClickListener = listener }

    override fun equals(other: Any?): Boolean =
        other is GameCardModel && super.equals(other) && hashCode() == other.hashCode()

    /**
     * Byte arrays hash by content, so a new array holding the same icon bytes keeps the card's
     * hash unchanged.
     */
    override fun hashCode(): Int = listOf(
        super.hashCode(), title, mode, isDuplicate, packageName, isSecure,
        iconByteArray.contentHashCode(), iconByteArrayDuplicate.contentHashCode(),
    ).hashCode()
}
