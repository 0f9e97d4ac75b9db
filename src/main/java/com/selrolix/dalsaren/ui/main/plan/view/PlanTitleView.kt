/*
 * Epoxy model for a constant section title. When its views are bound, the holder sets a 20sp text
 * size and the theme title colour. Bind then applies that colour again and sets the fixed title
 * text.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelClass
import com.chad.library.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.theme.LcTheme

@EpoxyModelClass
abstract class PlanTitleView : BaseModelWithHolder<PlanTitleView.Holder>() {

    /**
     * Adds nothing to the base unbind, so the title keeps its text and colour.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.applyTitleColor()
        holder.title.text = "计划餐单"
    }

    class Holder : BaseHolder() {
        val title: TextView by bindViewById(R.id.title)

        fun applyTitleColor() {
            title.setTextColor(LcTheme.colors.textTitle)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            title.textSize = 20f
            applyTitleColor()
        }

    }
}
