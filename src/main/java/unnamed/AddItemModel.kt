/*
 * Turns ImageAddItemView into an Epoxy model. Each chainable setter calls onMutation before it
 * writes a field, and equality adds colors to the parent's check.
 */
package unnamed

import android.view.ViewParent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.gallery.ImageAddItemView
import com.selrolix.dalsaren.common.theme.color.LcColors

/** The Epoxy model of [ImageAddItemView] (what Epoxy's processor generates for it), with its setters. */
class AddItemModel : ImageAddItemView() {
    override fun getDefaultLayout() = R.layout.gallery_view_holder
    override fun createNewHolder(parent: ViewParent) = GalleryItemHolder()

    fun colors(colors: LcColors) = apply { onMutation(); this.colors = colors }
    fun onItemClick(listener: () -> Unit) = apply { onMutation(); onItemClick = listener }

    /**
     * onItemClick is left out, so a new listener alone does not make two models differ.
     */
    override fun equals(other: Any?) = other is AddItemModel && super.equals(other) && other.colors == colors
    override fun hashCode() = super.hashCode() * 31 + colors.hashCode()
}
