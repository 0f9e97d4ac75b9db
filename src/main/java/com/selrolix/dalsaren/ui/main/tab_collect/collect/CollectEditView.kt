/*
 * An Epoxy model that shows one collect item as a card with an image, a title, optional content
 * text and a check box. In multi-check mode a tap on the card toggles the check box through the
 * holder's debounced listener and long press is turned off. Otherwise the model's own click and
 * long-click listeners are attached. Full bind sets every view, partial bind compares against the
 * previous model to avoid needless work, and unbind detaches all three listeners before the holder
 * is reused.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import kotlin.LazyThreadSafetyMode

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.view_collect_edit)
internal abstract class CollectEditView : EpoxyModelWithHolder<CollectEditView.Holder>() {

    @EpoxyAttribute
    var longClickListener: View.OnLongClickListener? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @EpoxyAttribute
    lateinit var onCheckListener: CompoundButton.OnCheckedChangeListener

    @EpoxyAttribute
    lateinit var item: CollectItem

    /**
     * A fixed view type shared by every instance, so the adapter can reuse holders across all
     * CollectEditView models.
     */
    override fun getViewType(): Int = 18

    override fun bind(holder: Holder) {
        super.bind(holder)
        ImageLoader.get().load(item.image, holder.imageView)
        holder.titleTextView.text = item.text
        holder.contentTextView.text = item.content
        holder.contentTextView.isVisible = item.content.isNotEmpty()
        AOSPUtils.setupView(holder.itemView)
        // The ratio is reapplied on each bind: 205 / 280 gives about 0.732.
        holder.ratioLayout.whRatio = (205.0 / 280).toFloat()
        // The checked state is set before the listener is attached, so restoring it is not
        // reported as a user toggle; unbind has already removed any earlier listener.
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.setOnCheckedChangeListener(onCheckListener)
        if (item.isMultiCheckMode) {
            holder.checkBox.isVisible = true
            holder.itemView.setOnClickListener(holder.onClickListener)
            holder.itemView.setOnLongClickListener(null)
        } else {
            holder.checkBox.isVisible = false
            holder.itemView.setOnClickListener(clickListener)
            holder.itemView.setOnLongClickListener(longClickListener)
        }
        holder.updateTextColors()
    }

    /**
     * Partial rebind. The check mode, listeners and checked state are compared with the previous
     * model and applied. The image is reloaded only when it changes; texts are reapplied. If the
     * previous model is not a CollectEditView_, nothing is updated.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        val oldModel = previouslyBoundModel as? CollectEditView_
        oldModel?.item?.let {
            // The image is compared by equality, so an unchanged image skips a reload and avoids
            // flicker on rebind.
            if (it.image != item.image) ImageLoader.get().load(item.image, holder.imageView)
            holder.titleTextView.text = item.text
            holder.contentTextView.text = item.content
            holder.contentTextView.isVisible = item.content.isNotEmpty()
            // Listeners are compared by equality, so a new listener instance on each model build
            // counts as a change and causes them to be reassigned.
            if (it.isMultiCheckMode != item.isMultiCheckMode ||
                oldModel.clickListener != clickListener ||
                oldModel.longClickListener != longClickListener
            ) {
                if (item.isMultiCheckMode) {
                    holder.checkBox.isVisible = true
                    holder.itemView.setOnClickListener(holder.onClickListener)
                    holder.itemView.setOnLongClickListener(null)
                } else {
                    holder.checkBox.isVisible = false
                    holder.itemView.setOnClickListener(clickListener)
                    holder.itemView.setOnLongClickListener(longClickListener)
                }
            }
            if (it.isChecked != item.isChecked) {
                // The listener is detached while the model's state is written, so the change is
                // not reported back as if the user had toggled it.
                holder.checkBox.setOnCheckedChangeListener(null)
                holder.checkBox.isChecked = item.isChecked
                holder.checkBox.setOnCheckedChangeListener(onCheckListener)
            }
            // Attached on every partial bind so that a new onCheckListener takes effect even when
            // the checked state is unchanged.
            holder.checkBox.setOnCheckedChangeListener(onCheckListener)
            holder.updateTextColors()
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        holder.checkBox.setOnCheckedChangeListener(null)
    }

    /**
     * ratioLayout and checkBox resolve through delegates, while the three lateinit views are
     * assigned only in bindView and fail if they are read before Epoxy calls it.
     */
    class Holder : BaseHolder() {
        val ratioLayout by bindView<RatioLayout>(R.id.ratio_layout)
        val checkBox by bindView<CheckBox>(R.id.check_box)
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var contentTextView: TextView

        // In multi-check mode a click on the item toggles its check box
        val onClickListener by lazy(LazyThreadSafetyMode.NONE) {
            // Toggling isChecked here fires whatever onCheckListener bind attached, so a tap
            // reports the change just as a direct tap on the check box does.
            AOSPUtils.debounceClick(itemView) {
                checkBox.isChecked = !checkBox.isChecked
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.imageView)
            titleTextView = itemView.findViewById(R.id.tv_title)
            contentTextView = itemView.findViewById(R.id.tv_content)
        }

        /**
         * In light mode only the title takes the configured color; the content text stays white in
         * both modes.
         */
        fun updateTextColors() {
            if (DarkModelUtil.isDarkMode()) {
                titleTextView.setTextColor(Color.WHITE)
                contentTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(LCConstants.getTextColor())
                contentTextView.setTextColor(Color.WHITE)
            }
        }
    }
}
