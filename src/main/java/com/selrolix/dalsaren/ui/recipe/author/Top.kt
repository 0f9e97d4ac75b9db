/*
 * Renders a recipe author's header row as an Epoxy model. The caller assigns top, then bind passes
 * it to the holder, which loads the image, sets the name and description, and picks the text color
 * from the dark-mode flag.
 */
package com.selrolix.dalsaren.ui.recipe.author

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.chad.library.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.io.engine.image.loadImage

abstract class Top : BaseModelWithHolder<Top.Holder>() {
    class Holder : BaseHolder() {
        val image: ImageView by bindView(R.id.image)
        val title: TextView by bindView(R.id.title)
        val des: TextView by bindView(R.id.des)

        /**
         * Both text colors are set on every bind, in either branch, so a recycled holder never
         * keeps the previous item's or mode's color.
         */
        fun bindTop(top: RecipeAuthorItem.Top) {
            image.loadImage(top.image)
            title.text = top.name
            des.text = top.des

            if (DarkModelUtil.instance.isDarkMode) {
                title.setTextColor(Color.WHITE)
                des.setTextColor(Color.WHITE)
            } else {
                title.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                des.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            }
        }
    }

    companion object {
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reads top, so the model must be given its item before the list binds it.
        holder.bindTop(top)
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
    }

    /**
     * Must be assigned before bind runs; reading an unassigned lateinit property throws.
     */
    @set:JvmName("setTop2")
    lateinit var top: RecipeAuthorItem.Top

}
