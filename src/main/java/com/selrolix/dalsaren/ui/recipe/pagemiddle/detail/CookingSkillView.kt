/*
 * Epoxy model that shows one RecipeVideoModel as a rounded image with a title. Both model and
 * onClick are lateinit and must be set before binding, or bind throws. The holder caches its views
 * in bindView, bind fills title, image and click listener, and unbind removes the listener. The
 * title colour is recomputed from dark mode on every bind.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.lcactionbar.R

abstract class CookingSkillView : EpoxyModelWithHolder<CookingSkillView.CookingSkillViewHolder>() {

    lateinit var model: RecipeVideoModel
    lateinit var onClick: View.OnClickListener

    class CookingSkillViewHolder : BaseHolder() {
        lateinit var imageView: RoundedImageView
        lateinit var textView: TextView
        val playView: LCTextView by bindView(R.id.video_call_to_action_view)

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.iv_image)
            textView = itemView.findViewById(R.id.tv_title)
        }

        /**
         * Runs on each bind, so a recycled holder picks up a dark-mode change: white in dark mode,
         * colorPrimary otherwise.
         */
        fun updateTextColor() {
            if (DarkModelUtil.isDarkMode()) {
                textView.setTextColor(Color.WHITE)
            } else {
                textView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }

        fun clearClickListener()
        {
            imageView.setOnClickListener(null)
        }

    }

    /**
     * Runs the superclass payload handling, then refreshes the title colour.
     */
    override fun bind(holder: CookingSkillViewHolder, payloads: MutableList<Any>) {
        super.bind(holder, payloads)
        holder.updateTextColor()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: CookingSkillViewHolder) {
        holder.textView.text = model.name
        ImageLoader.with().load(model.squareImageUrl, holder.imageView)
        // Only the image gets the listener, so taps on the title do not reach onClick.
        holder.imageView.setOnClickListener(onClick)
        holder.updateTextColor()
    }


    override fun unbind(holder: CookingSkillViewHolder) {
        // Removing the listener stops a recycled holder from firing the previous model's onClick.
        holder.clearClickListener()
    }
}
