/*
 * Epoxy model that renders the header of a story detail list from a StoryDetail.Top, showing its
 * image, name, a count label and an optional description. bind fills the texts and collapses the
 * description row when its text is empty. It then picks the text colors and the rounded count
 * background from the dark mode flag. The Holder binds its views by id and gives the count label a
 * default light rounded background in bindView, which bind then repaints each time.
 */
package com.selrolix.dalsaren.ui.story.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.io.engine.image.loadImage

abstract class StoryDetailTopView : BaseModelWithHolder<StoryDetailTopView.Holder>() {

    /**
     * Must be set before bind runs, or the lateinit access throws.
     */
    lateinit var model: StoryDetail.Top

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.imageView.loadImage(model.image)
        holder.sizeView.text = "${model.size}菜谱"
        holder.titleView.text = model.name
        holder.subName.text = model.des

        // A non-empty description wraps its content with 15dp above and 8dp below. An empty one
        // gets zero height and no bottom margin, so the row takes only its 15dp top margin.
        if (model.des.isNotEmpty()) {
            (holder.subName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, DimensionUtil.dpToPx(15), 0, DimensionUtil.dpToPx(8))
                height = ViewUtil.wrapContent
            }
        } else {
            (holder.subName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, DimensionUtil.dpToPx(15), 0, DimensionUtil.dpToPx(0))
                height = 0
            }
        }

        // Both branches set all three text colors and the count background, since a reused holder
        // would otherwise keep the colors from an earlier bind.
        if (DarkModelUtil.isDarkMode()) {
            holder.titleView.setTextColor(Color.WHITE)
            holder.subName.setTextColor(Color.WHITE)
            holder.sizeView.setTextColor(Color.WHITE)

            holder.sizeView.setRoundedBackground(
                AOSPUtils.getColor(R.color.divide_line_color_dark),
                DimensionUtil.dpToPxFloat(17)
            )

        } else {
            holder.titleView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            holder.subName.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            holder.sizeView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            holder.sizeView.setRoundedBackground(
                AOSPUtils.getColor(R.color.light_background_color),
                DimensionUtil.dpToPxFloat(17)
            )
        }
    }

    class Holder : BaseHolder() {
        val imageView by bindViewById<ImageView>(R.id.top_bar_img)
        val titleView by bindViewById<TextView>(R.id.tv_detail_title)
        val sizeView by bindViewById<TextView>(R.id.tv_detail_desc)
        val subName by bindViewById<TextView>(R.id.tv_detail_sub_desc)
        override fun bindView(view: View) {
            super.bindView(view)
            // Sets a starting pill background with a 17dp corner radius; bind replaces its color
            // on every call.
            sizeView.setRoundedBackground("#f7f7f7".parseColorSafely(), DimensionUtil.dpToPxFloat(17))
        }
    }

}
