package unnamed

import android.view.ViewParent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.gallery.ImageExhibitItemView

/** The Epoxy model of [ImageExhibitItemView] (what Epoxy's processor generates for it), with its setters. */
class ExhibitItemModel : ImageExhibitItemView() {
    override fun getDefaultLayout() = R.layout.gallery_view_holder
    override fun createNewHolder(parent: ViewParent) = GalleryItemHolder()

    fun model(model: PictureModel) = apply { onMutation(); this.model = model }
    fun showDeleteButton(show: Boolean) = apply { onMutation(); showDeleteButton = show }
    fun onItemClick(listener: () -> Unit) = apply { onMutation(); onItemClick = listener }
    fun onDeleteClick(listener: () -> Unit) = apply { onMutation(); onDeleteClick = listener }

    // The listeners are left out (DoNotHash), as Epoxy's generated models do.
    override fun equals(other: Any?) = other is ExhibitItemModel && super.equals(other) &&
        other.model == model && other.showDeleteButton == showDeleteButton
    override fun hashCode() = (super.hashCode() * 31 + model.hashCode()) * 31 + showDeleteButton.hashCode()
}
