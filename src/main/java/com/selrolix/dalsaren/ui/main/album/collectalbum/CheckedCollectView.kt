/*
 * An Epoxy model for a selectable collection row that shows a CollectItem's image, title and
 * checkbox. A full bind loads every view and then attaches listeners. The diff bind reuses that
 * full bind only when the row now holds a different collectId. Otherwise it updates just the
 * checkbox visibility and checked state. Each bind detaches the checked-change listener before
 * setting isChecked from the model, then reattaches it. Unbind clears all listeners so a recycled
 * view holds no stale callbacks.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.initItemView
import com.selrolix.dalsaren.common.setDebouncedClick
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.collect.CollectItem

@EpoxyModelClass(layout = R.layout.item_my_collect_select)
abstract class CheckedCollectView : BaseModelWithHolder<CheckedCollectView.Holder>() {
    @EpoxyAttribute
    lateinit var model: CollectItem

    /**
     * Because of DoNotHash, this lambda is left out of the model's equality check, so a new lambda
     * instance alone does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onRowClick: (() -> Unit)? = null

    /**
     * When the checkbox is shown, a row tap toggles it, which in turn fires checkChangeListener.
     * When it is hidden, the tap goes to onRowClick instead.
     */
    fun setClickListeners(holder: Holder) {
        holder.itemView.setOnLongClickListener(longClickListener)
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener)

        holder.itemView.setDebouncedClick {
            if (model.visible) {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            } else {
                onRowClick?.invoke()
            }
        }
    }

    @EpoxyAttribute
    var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null

    @EpoxyAttribute
    var longClickListener: View.OnLongClickListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        ImageLoader.instance().load(model.imageUrl, holder.imageView)
        holder.titleView.text = model.title
        holder.itemView.initItemView()
        holder.checkBox.isVisible = model.visible
        // The listener is detached so that restoring the checked state from the model does not
        // report it as a user change. setClickListeners reattaches it afterwards.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = model.checked
        setClickListeners(holder)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnLongClickListener(null)
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.itemView.setOnClickListener(null)
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        val heavyPrevious = previouslyBoundModel as? CheckedCollectView_ ?: return
        val previous = heavyPrevious.model
        // A different collectId means the recycled view now shows another item, so image, title
        // and checkbox all need rebinding.
        if (previous.collectId != model.collectId) {
            bind(holder)
        } else {
            // Bind "to-be-selected" views
            if (previous.visible != model.visible) {
                holder.checkBox.isVisible = model.visible
            }
            if (previous.checked != model.checked) {
                // The listener is detached for the same reason as in the full bind, so that
                // syncing to the model is not treated as user input.
                holder.checkBox.setOnCheckedChangeListener(null)
                holder.checkBox.isChecked = model.checked
            }
            // The listeners are reattached here because the checked-change listener may have just
            // been removed and the click lambda reads the current model.
            setClickListeners(holder)
        }
    }


    class Holder : BaseHolder() {
        val titleView by bindView<TextView>(R.id.item_my_collect_title_view)
        val imageView by bindView<ImageView>(R.id.item_my_collect_image_view)
        val checkBox by bindView<AppCompatCheckBox>(R.id.checkbox)
    }

    companion object
}
