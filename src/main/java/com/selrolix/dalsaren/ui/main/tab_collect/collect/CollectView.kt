/*
 * Epoxy model that shows one collected item as a card. bind fills the holder's image, title and
 * detail views from item, sets the parent layout's width-to-height ratio, attaches onClick to the
 * whole row and then applies text colours; unbind removes the listener again. onClick and item are
 * lateinit, so both must be assigned before Epoxy binds the model. Holder looks up its three
 * content views when Epoxy calls bindView, before any bind.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout

abstract class CollectView : EpoxyModelWithHolder<CollectView.Holder>() {
    lateinit var onClick: View.OnClickListener
    lateinit var item: CollectItem

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the listener stops a recycled row view from still firing this model's onClick.
        holder.itemView.setOnClickListener(null)
    }

    // 绑定条目点击监听器
    fun bindClickListener(holder: Holder) {
        holder.itemView.setOnClickListener(onClick)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        val imageLoader = ImageLoader.getInstance()
        imageLoader.loadImage(item.image, holder.imageView)
        holder.titleTextView.text = item.name
        holder.contentTextView.text = item.content
        // An empty content hides the detail line entirely, so it takes up no space.
        holder.contentTextView.visibility = if (item.content.isEmpty()) View.GONE else View.VISIBLE
        AOSPUtils.adjustView(holder.itemView)
        holder.ratioLayout.setWhRatio(0.73214287f)
        bindClickListener(holder)
        holder.updateTextColors()
    }

    override fun getViewType(): Int {
        // A fixed view type of 18 means Epoxy reuses holders only between models that return the
        // same type.
        return 18
    }
    class Holder: BaseHolder() {
        lateinit var  imageView: ImageView
        lateinit var  titleTextView: TextView
        lateinit var  contentTextView: TextView
        /**
         * This view comes from the base holder's bindView delegate, while the three lateinit views
         * are assigned in bindView below.
         */
        val ratioLayout: RatioLayout by bindView(R.id.rl_parent)

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById<ImageView>(R.id.iv_img)
            titleTextView = itemView.findViewById<TextView>(R.id.tv_title)
            contentTextView = itemView.findViewById<TextView>(R.id.tv_detail)
        }

        fun updateTextColors(){
            // The detail text is white in both modes; only the title switches, between white and
            // LCConstants.getTextColor().
            if (DarkModelUtil.isDarkMode()){
                titleTextView.setTextColor(Color.WHITE)
                contentTextView.setTextColor(Color.WHITE)
            }else{
                titleTextView.setTextColor(LCConstants.getTextColor())
                contentTextView.setTextColor(Color.WHITE)
            }
        }
    }
}
