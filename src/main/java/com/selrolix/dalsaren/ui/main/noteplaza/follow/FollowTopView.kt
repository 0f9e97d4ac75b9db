/*
 * Epoxy model that rebuilds a ViewGroup of inflated header items from model.list on every bind and
 * clears their click listeners on unbind. Both model and onClick are lateinit, so the caller must
 * set them before binding. Each item's debounced click passes that item's id to onClick. The
 * image, selection border and text colour are chosen per item, with dark mode checked at bind
 * time.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.umeng.umcrash.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.util.colorOf
import com.selrolix.dalsaren.io.engine.image.loadImage

abstract class FollowTopView : EpoxyModelWithHolder<FollowTopView.Holder>() {
    /**
     * Receives the id of the tapped item; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClick: (String) -> Unit
    lateinit var model: FollowTopModel

    /**
     * Only detaches the children's listeners; the child views stay until the next bind removes
     * them.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        val group = holder.rootView
        for (i in 0 until group.childCount) {
            group.getChildAt(i).setOnClickListener(null)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Clearing first keeps a reused holder from stacking items left over from an earlier
        // model.
        holder.rootView.removeAllViews()
        model.list.forEachIndexed { index, it ->
            val itemView = View.inflate(holder.rootView.context, R.layout.layout_follow_header_item, null)
            val group = holder.rootView
            AOSPUtils.setDebounceClick(itemView) {
                onClick(it.id)
            }
            // The entry with id "0" shows a bundled icon instead of a remote image
            if (it.id == "0") {
                itemView.findViewById<ImageView>(R.id.image).loadImage(
                    if (DarkModelUtil.isDarkMode()) R.drawable.ic_all_recommend_dark else R.drawable.ic_all_recommend
                )
            } else {
                itemView.findViewById<ImageView>(R.id.image).loadImage(it.imageUrl)
            }
            // The border overlay shows only for selected items and is drawn white with width
            // DimensionUtil.dp(3).
            itemView.findViewById<LCPrettyImageView>(R.id.borderImage).run {
                visibility = if (it.isSelected) View.VISIBLE else View.GONE
                setMBorderWidth(DimensionUtil.dp(3))
                setMShowBorder(true)
                setMBorderColor(Color.WHITE)
            }
            itemView.findViewById<TextView>(R.id.text).run {
                text = it.title
                setTextColor(colorOf(if (DarkModelUtil.isDarkMode()) "#ffffff" else "#171717"))
            }
            // The first item gets no left margin and each later one gets 25dp, so three items get
            // margins of 0, 25dp and 25dp.
            itemView.layoutParams = LinearLayout.LayoutParams(ViewUtil.defaultLayoutParams()).also { layoutParams ->
                val marginLeft = if (index == 0) 0 else DimensionUtil.dpToPx(25)
                layoutParams.setMargins(marginLeft, 0, 0, 0)
            }
            group.addView(itemView)
        }
    }

    class Holder : BaseHolder() {
        /**
         * The container that bind empties and refills with one inflated view per list entry.
         */
        val rootView: ViewGroup by bind(R.id.linearLayout)
    }
}
