/*
 * Epoxy model for a menu hint row whose title colour comes from the current LcTheme view colours.
 * A full bind always applies the colour. A rebind applies it only when the previous model's tint
 * differs from the new one.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel

@EpoxyModelClass
abstract class RecipeMenuHintView: EpoxyModelWithHolder<RecipeMenuHintView.Holder>() {


    @EpoxyAttribute
    lateinit var model: RecipeMenuModel.TintModel

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // If the previous model is some other type, the safe cast gives null and no update runs.
        val oldModel=previouslyBoundModel as? RecipeMenuHintView_
        oldModel?.model?.let {
            if (it.tint != model.tint){
                holder.updateTextColor()
            }
        }
    }

    override fun bind(holder: Holder) {
        holder.updateTextColor()
    }

    class Holder: BaseHolder(){

        val tvTitle by bindView<TextView>(R.id.tv_title)

        /**
         * The colour is read from the theme, not from the model; the model's tint only decides
         * when this is called again.
         */
        fun updateTextColor() {
            val colors = LcTheme.getViewColors()
            tvTitle.setTextColor(colors.text)

        }
    }
}
