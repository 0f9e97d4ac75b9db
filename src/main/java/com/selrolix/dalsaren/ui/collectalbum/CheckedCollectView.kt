/*
 * Renders a collected album row in an Epoxy list: a cover image, a title, and a checkbox that is
 * visible only in multi-check mode. In multi-check mode a tap toggles the checkbox. Otherwise a
 * tap runs clickCallback. Whenever the checked state is set in code, the checkbox listener is
 * detached first, and setClickListeners attaches it again afterwards. The diff-aware bind changes
 * only what differs when the same item id is rebound.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.setSelectableBackground
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem

abstract class CheckedCollectView : BaseModelWithHolder<CheckedCollectView.Holder>() {

  /**
   * Runs on a tap outside multi-check mode. It has no EpoxyAttribute annotation, so Epoxy does not
   * treat a change to it as a model change.
   */
  var clickCallback: ( () -> Unit)? = null

  /**
   * DoNotHash keeps a new listener instance from making Epoxy treat the model as changed and
   * rebind it.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var checkChangeListener: CompoundButton.OnCheckedChangeListener? =
    null

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var longClickListener: View.OnLongClickListener? =
    null

  @EpoxyAttribute lateinit var model: CollectItem

  override fun bind(holder: Holder) {
    super.bind(holder)
    ImageLoader.getInstance()
        .load(model.image, holder.imageView)
    holder.titleView.text = model.text
    holder.itemView.setSelectableBackground()
    holder.checkBox.visibility = if (model.isMultiCheckMode) View.VISIBLE else View.GONE
    // Removing the listener first stops the assignment below from firing checkChangeListener for a
    // recycled row.
    holder.checkBox.setOnCheckedChangeListener(null)
    holder.checkBox.isChecked = model.isChecked
    setClickListeners(holder)
  }

  override fun unbind(holder: Holder) {
    super.unbind(holder)
    holder.itemView.setOnLongClickListener(null)
    holder.checkBox.setOnCheckedChangeListener(null)
    holder.itemView.setOnClickListener(null)
  }

  fun setClickListeners(holder: Holder) {
    holder.itemView.setOnLongClickListener(longClickListener)
    holder.checkBox.setOnCheckedChangeListener(checkChangeListener)
    holder.itemView.setThrottledClickListener {
      if (model.isMultiCheckMode) {
        // Toggling here fires checkChangeListener, so a row tap and a direct checkbox tap go
        // through the same listener.
        holder.checkBox.isChecked = !holder.checkBox.isChecked
      } else {
        clickCallback?.invoke()
      }
    }
  }

  override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is CheckedCollectView_) {
      return
    }
    val lastModel = previouslyBoundModel.model()

    // A different id means the holder now shows another item, so partial updates are not enough
    // and a full bind is done.
    if (lastModel.id != model.id) {
      bind(holder)
      return
    }

    if (lastModel.isMultiCheckMode != model.isMultiCheckMode) {
      holder.checkBox.visibility = if (model.isMultiCheckMode) View.VISIBLE else View.GONE
    }

    if (lastModel.isChecked != model.isChecked) {
      // This is detached for the same reason as in the full bind: the new state comes from the
      // model, not from the user.
      holder.checkBox.setOnCheckedChangeListener(null)
      holder.checkBox.isChecked = model.isChecked
    }

    // The listeners must be set again because the checkbox listener may have been cleared just
    // above.
    setClickListeners(holder)
  }

  class Holder : BaseHolder() {
    val titleView by bindView<TextView>(R.id.text_collect_album_name)
    val imageView by bindView<ImageView>(R.id.image_view_collect_check_cover_image)
    val checkBox by bindView<AppCompatCheckBox>(R.id.checkbox_collect_check)
  }

  companion object
}
