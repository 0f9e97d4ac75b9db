/*
 * Epoxy model that renders one plan tab as a rounded text chip whose colors show whether it is
 * checked. The full bind sets the text, the click listener and the style. The diff bind restyles
 * only when the checked flag or the darkMode stamp changed since the previously bound model.
 * Colors come from the channel style for the mode current at bind time, so darkMode serves only as
 * a change signal.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.main.plan.PlanTabItem
import kotlin.LazyThreadSafetyMode
import unnamed.BaseEpoxyHolder
import unnamed.BaseEpoxyModel
import unnamed.ThemeManager
import unnamed.ThemeUtils
import unnamed.dpFloat
import unnamed.setBackground

@EpoxyModelClass(layout = R.layout.item_plan_tab)
abstract class PlanTabItemView : BaseEpoxyModel<PlanTabItemView.Holder>() {

    @EpoxyAttribute lateinit var model: PlanTabItem
    /**
     * DoNotHash keeps a new listener instance from counting as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var onClickListener: View.OnClickListener

    override fun bind(holder: Holder) {
        holder.applyCheckedStyle(model.isCheck)
        holder.textView.text = model.name
        holder.itemView.setOnClickListener(onClickListener)
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // Without a PlanTabItemView to compare against, this returns before touching the holder.
        val oldModel = (previouslyBoundModel as? PlanTabItemView)?.model ?: return
        holder.textView.text = model.name
        holder.itemView.setOnClickListener(onClickListener)
        if (oldModel.darkMode != model.darkMode || oldModel.isCheck != model.isCheck) {
            holder.applyCheckedStyle(model.isCheck)
        }
    }

    class Holder : BaseEpoxyHolder() {

        /**
         * The layout's root view must itself be an LCTextView, or the cast fails on first access.
         */
        val textView by lazy(LazyThreadSafetyMode.NONE) { itemView as LCTextView }

        fun applyCheckedStyle(isCheck: Boolean) {
            val style = ThemeManager.channelStyle(ThemeUtils.currentMode())
            // Corner radius shared by both states, converted with dpFloat.
            val corner = 17
            if (isCheck) {
                textView.setTextColor(style.checkedTextColor)
                textView.setBackground(style.checkedBackground, dpFloat(corner))
            } else {
                textView.setTextColor(style.uncheckedTextColor)
                textView.setBackground(style.uncheckedBackground, dpFloat(corner))
            }
        }
    }

}
