package com.selrolix.dalsaren.ui.main.collect.basic

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader

/**
 * One recipe of the collect tab's grids (all collects, recently viewed); CollectView_ is its
 * generated model. A tap runs [onClick]; while the list is in multi-check mode
 * ([CollectItem.isMultiCheckMode]) the check box shows [CollectItem.isChecked] and a tap runs
 * [onClickListener] instead, when one is set. A long tap runs [onLongClickListener].
 */
abstract class CollectView : EpoxyModelWithHolder<CollectView.Holder>() {
    lateinit var onClick: View.OnClickListener
    @set:JvmName("assignItem") // CollectView_ has its own chained setItem
    lateinit var item: CollectItem
    var onClickListener: View.OnClickListener? = null
    var onLongClickListener: View.OnLongClickListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        ImageLoader.instance.load(item.image, holder.imageView)
        holder.titleTextView.text = item.name
        holder.contentTextView.text = item.content
        // An empty text hides the detail line, so it takes up no space.
        holder.contentTextView.visibility = if (item.content.isEmpty()) View.GONE else View.VISIBLE
        holder.checkBox.visibility = if (item.isMultiCheckMode) View.VISIBLE else View.GONE
        holder.checkBox.isChecked = item.isChecked
        val checkListener = onClickListener
        holder.itemView.setOnClickListener(
            if (item.isMultiCheckMode && checkListener != null) checkListener else onClick
        )
        holder.checkBox.setOnClickListener(checkListener ?: onClick)
        holder.itemView.setOnLongClickListener(onLongClickListener)
        // Colors are reapplied on every bind, so a rebind picks up the current dark-mode setting.
        holder.updateTextColors()
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // A recycled view must not fire the listeners of the model it showed before.
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        holder.checkBox.setOnClickListener(null)
    }

    override fun getViewType(): Int {
        // Epoxy shares recycled views among models with the same view type.
        return 18
    }

    class Holder : BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var contentTextView: TextView
        lateinit var checkBox: CheckBox

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.iv_img)
            titleTextView = itemView.findViewById(R.id.tv_title)
            contentTextView = itemView.findViewById(R.id.tv_detail)
            checkBox = itemView.findViewById(R.id.check_box)
        }

        fun updateTextColors() {
            if (DarkModelUtil.isDarkMode) {
                titleTextView.setTextColor(Color.WHITE)
                contentTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(lightColors.textTitle)
                contentTextView.setTextColor(lightColors.textSecondary)
            }
        }
    }
}
