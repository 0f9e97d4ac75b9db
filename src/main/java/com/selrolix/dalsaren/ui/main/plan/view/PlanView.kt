/*
 * Epoxy model that shows one PlanFeed.Plan as a card. bind fills the holder's name, image, period
 * line, prime badge and tag from model, and attaches onClickListener. unbind removes the listener
 * so a recycled view does not keep it. Holder looks up its views through bindView delegates and
 * applies fixed colors in bindView. bind calls styleTag again each time, so the name color follows
 * DarkModelUtil.isDarkMode as it stands at bind time.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.main.plan.PlanFeed
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class PlanView : BaseModelWithHolder<PlanView.Holder>() {

    companion object

    /**
     * DoNotHash leaves the listener out of Epoxy's model equality, so a new listener instance
     * alone does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var model: PlanFeed.Plan

    override fun unbind(holder: Holder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.nameTextView.text = model.name
        holder.imageView.loadImage(model.image)
        // The line is the period plus a participant count only when joins is above zero. For
        // example, period "7" with joins 0 gives "7天", while period "7天" is shown unchanged.
        holder.timeTextView.text = if (model.joins > 0) {
            val hasSuffix = model.period.contains("天") // 如果有"天"则表达满的
            // The formatted count goes after a " · " separator, so period "7" with joins above
            // zero gives "7天 · " followed by formatCount's output and "人参加过".
            val joins = " · ${model.joins.formatCount()}人参加过"
            if (hasSuffix) {
                "${model.period}$joins"
            } else {
                "${model.period}天$joins"
            }
        } else {
            if (model.period.contains("天")) {
                model.period
            } else {
                "${model.period}天"
            }
        }
        holder.vipView.isVisible = model.isPrime
        holder.itemView.setOnClickListener(onClickListener)
        // Restyling on every bind picks up a dark-mode switch that happened after the Holder was
        // created.
        holder.styleTag()
        // An empty tag hides the view. The text is still assigned, so a reused view never keeps an
        // old tag.
        holder.tagView.isVisible = model.tag.isNotEmpty()
        holder.tagView.text = model.tag

    }

    class Holder : BaseHolder() {
        val imageView: ImageView by bindView(R.id.image_view)
        val nameTextView: TextView by bindView(R.id.name_text_view)
        val timeTextView: TextView by bindView(R.id.time_text_view)
        val vipView: View by bindView(R.id.vip_view)
        val tagView: TextView by bindView(R.id.tag_view)
        /**
         * Runs when the view is attached to the holder. It applies the tag style once and sets the
         * fixed time color, which bind never changes.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            styleTag()
            timeTextView.setTextColor("#a8a8a8".parseColorSafely())
        }

        fun styleTag() {
            tagView.setTypeface(Typeface.DEFAULT_BOLD)
            tagView.setTextColor("#1EB7F3".parseColorSafely())
            tagView.setRoundedBackground("#80FFFFFF".parseColorSafely(), dpToPxFloat(15))
            tagView.textSize = 14f
            // The explicit colors set below override whatever this helper sets on the name.
            nameTextView.setDarkAwareTextColor()
            if (DarkModelUtil.isDarkMode) {
                nameTextView.setTextColor(Color.WHITE)
            } else {
                nameTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }


    }
}
