/*
 * Binds a StoryDetail.Top model into a header item by loading its image, filling the title,
 * subtitle and count labels, sizing the subtitle row and applying light or dark colours. Holder
 * finds the four views by id and gives the count label a rounded light-grey background when it is
 * created. Each bind then repaints that background in a colour chosen by the dark-mode check. The
 * model field is lateinit, so it must be set before bind runs or the read throws.
 */
package com.selrolix.dalsaren.ui.main.story.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.lcactionbar.R

abstract class StoryDetailTopView : BaseModelWithHolder<StoryDetailTopView.Holder>() {

    lateinit var model: StoryDetail.Top

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.imageView.loadImage(model.imageUrl)
        // The count is shown as its number followed by a fixed suffix, so 12 shows as "12" plus
        // that suffix; the SuppressLint annotation silences lint about this concatenated text.
        holder.sizeView.text = "${model.recipeCount}菜谱"
        holder.titleView.text = model.serving
        holder.subName.text = model.subTitle

        // Collapse the sub name row when there is no subtitle
        if (model.subTitle.isNotEmpty()) {
            (holder.subName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Both branches keep the 15 dp top margin; only a non-empty subtitle gets the 8 dp
                // bottom margin and wraps its content.
                setMargins(0, DimensionUtil.dpToPx(15), 0, DimensionUtil.dpToPx(8))
                height = ViewUtil.wrapContentSize
            }
        } else {
            (holder.subName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, DimensionUtil.dpToPx(15), 0, DimensionUtil.dpToPx(0))
                // A height of 0 hides the text, while the 15 dp top margin still leaves a gap
                // below the count.
                height = 0
            }
        }

        // Each branch sets all three labels and the background, so a reused holder keeps no colour
        // from an earlier bind.
        if (DarkModelUtil.isDarkModeEnabled()) {
            holder.titleView.setTextColor(Color.WHITE)
            holder.subName.setTextColor(Color.WHITE)
            holder.sizeView.setTextColor(Color.WHITE)
            // The 17 dp corner radius matches the one set in Holder.bindView.
            holder.sizeView.setRoundedBackground(
                AOSPUtils.getColor(2131099709),
                DimensionUtil.dpToPxFloat(17)
            )
        } else {
            holder.titleView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            holder.subName.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            holder.sizeView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            holder.sizeView.setRoundedBackground(
                "#f7f7f7".parseColorSafely(),
                DimensionUtil.dpToPxFloat(17)
            )
        }
    }

    class Holder : BaseHolder() {
        val imageView by bindHolder<ImageView>(R.id.imageView)
        val titleView by bindHolder<TextView>(R.id.titleView)
        val sizeView by bindHolder<TextView>(R.id.sizeView)
        val subName by bindHolder<TextView>(R.id.subName)

        /**
         * Runs when the holder is attached to its view; bind later overwrites this background in
         * either mode.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            sizeView.setRoundedBackground(
                "#f7f7f7".parseColorSafely(),
                DimensionUtil.dpToPxFloat(17)
            )
        }
    }
}
