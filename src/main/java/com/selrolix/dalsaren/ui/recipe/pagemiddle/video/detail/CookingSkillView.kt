/*
 * An Epoxy model that shows a RecipeVideoModel's name and square image and forwards taps on the
 * image to a supplied listener. The holder looks up its views in bindView, and only after that can
 * both bind overloads write into them; unbind detaches the listener again.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.lcactionbar.R

@Suppress("unused")
abstract class CookingSkillView : EpoxyModelWithHolder<CookingSkillView.CookingSkillViewHolder>() {

    /**
     * Source of the displayed name and image URL, and it must be set before bind runs. From Java
     * the setter is named setModel2.
     */
    @EpoxyAttribute
    @set:JvmName("setModel2")
    lateinit var model: RecipeVideoModel

    /**
     * Attached to the image in bind and removed again in unbind.
     */
    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener


    override fun bind(
        holder: CookingSkillViewHolder,
        payloads: MutableList<Any>,
    ) {
        super.bind(holder, payloads)
        // Reapplies the dark or light text color after the superclass handles the payload bind.
        holder.updateTextColor()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: CookingSkillViewHolder) {
        holder.textView.text = model.name
        ImageLoader.instance.load(model.squareImageUrl, holder.imageView)
        holder.imageView.setOnClickListener(onClickListener)
        holder.updateTextColor()
    }

    override fun unbind(holder: CookingSkillViewHolder) {
        // Clearing the listener keeps a recycled holder from firing this model's click handler.
        holder.clearClickListener()
    }

    class CookingSkillViewHolder : BaseHolder() {

        private val playView: LCTextView by bindView(R.id.tv_play)

        fun clearClickListener() {
            imageView.setOnClickListener(null)
        }

        lateinit var textView: TextView
        lateinit var imageView: RoundedImageView

        override fun bindView(view: View) {
            super.bindView(view)
            // The !! makes a layout without these ids fail here, at bind time, rather than at a
            // later use.
            imageView = view.findViewById<RoundedImageView>(R.id.iv_note_image)!!
            textView = view.findViewById<TextView>(R.id.demo)!!
        }

        fun updateTextColor() {
            // Checked on every bind, so the color follows whichever mode is in effect at that
            // moment.
            if (DarkModelUtil.isDarkMode) {
                textView.setTextColor(Color.WHITE)
            } else {
                textView.setTextColor(getColor(R.color.colorPrimary))
            }
        }
    }
}
