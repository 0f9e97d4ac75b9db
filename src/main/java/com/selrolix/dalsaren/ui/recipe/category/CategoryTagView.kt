/*
 * Epoxy model that renders one category tag: bind writes the tag model's name into the holder's
 * text view, sets the item background, click listener and theme colors, and gives the tile a fixed
 * ratio with rounded corners. Unbind detaches the listener again. Both attributes are lateinit, so
 * Epoxy must have them set before bind runs.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout

@EpoxyModelClass
abstract class CategoryTagView : EpoxyModelWithHolder<CategoryTagView.CategoryTagViewHolder>() {

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("assignModel")
    lateinit var model: AllCategoryModel.AllCategoryTagModel

    override fun bind(holder: CategoryTagViewHolder) {
        super.bind(holder)
        // 89f / 70f is about 1.271, passed as a float to the layout's whRatio.
        holder.ratioLayout.whRatio = (89.0f / 70.0f)

        holder.textView.text = model.name
        AOSPUtils.setItemBackground(holder.textView)
        holder.textView.setOnClickListener(onClickListener)
        val colors = LcTheme.colors
        holder.textView.setTextColor(colors.textSecondary)
        holder.itemView.setRoundedBackground(
            colors.primarySecondary,
            DimensionUtil.dpToPxFloat(12)
        )
    }

    override fun unbind(holder: CategoryTagViewHolder) {
        super.unbind(holder)
        // Clearing the listener keeps a recycled view from calling the previous model's click
        // handler.
        holder.textView.setOnClickListener(null)

    }

    class CategoryTagViewHolder : BaseHolder() {
        val textView by bind<LCTextView>(R.id.textView5)
        val ratioLayout by bind<RatioLayout>(R.id.ratio_layout2)
    }
}
