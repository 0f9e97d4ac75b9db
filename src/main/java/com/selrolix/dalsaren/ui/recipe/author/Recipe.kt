/*
 * An Epoxy model that draws one recipe card from a RecipeAuthorItem.Recipe. Each bind pushes the
 * image, name, VIP marker and a theme-dependent title color into the holder, then attaches the
 * click listener; unbind detaches that listener. The holder sizes the card once, when Epoxy first
 * gives it a view.
 */
package com.selrolix.dalsaren.ui.recipe.author

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import com.selrolix.lcactionbar.R

@EpoxyModelClass(layout = R.layout.tpl_recipe_author_recipe)
abstract class Recipe : BaseModelWithHolder<Recipe.Holder>() {

    /**
     * The JVM setter is renamed, so Java callers and generated code reach it as setOnClickItem2.
     */
    @EpoxyAttribute
    @set:JvmName("setOnClickItem2")
    lateinit var onClickItem: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("setModel2")
    lateinit var model: RecipeAuthorItem.Recipe


    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.bindRecipe(model)
        // The listener is set on the whole card, not only the image.
        holder.itemView.setOnClickListener(onClickItem)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the listener means a recycled view does not keep firing the previous model's
        // listener.
        holder.itemView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        val image by bindViewById<ImageView>(R.id.image)
        val title by bindViewById<TextView>(R.id.bottom_title)
        val vip by bindViewById<View>(R.id.vip_sign)

        fun bindRecipe(recipeItem: RecipeAuthorItem.Recipe) {
            image.loadImage(recipeItem.image)
            title.text = recipeItem.name
            vip.isVisible = recipeItem.isPrime

            // The check runs on every bind, so a rebind after a theme change picks up the new
            // color.
            if (DarkModelUtil.isDarkMode()) {
                title.setTextColor(Color.WHITE)
            } else {
                title.setTextColor(getColor(R.color.colorPrimary))
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Two cards share a row. For example, if 61dp is 183px on a 1080px screen, the width
            // is (1080-183)/2 = 448px, because integer division drops the half.
            val imageWidth =
                (screenWidth() - DimensionUtil.dpToPxInt(61)) / 2
            itemView.layoutParams.width = imageWidth
            // This cast throws if the layout does not wrap the image directly in a RatioLayout.
            val ratioLayout = image.parent as RatioLayout
            ratioLayout.whRatio = 0.7724551f
        }
    }

    companion object
}
