/*
 * Shows a NutritiveValueItem as four label-over-value TextViews: calories (大卡), carbohydrate (碳水),
 * fat (脂肪) and protein (蛋白质). It reports view type 114, the number the adapter maps this item to,
 * and ignores taps.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.NutritiveValueItem

class NutritiveValueCell : BaseItemProvider<NutritiveValueItem, BaseViewHolder>() {

    /**
     * The labels are fixed in code, hence the lint suppression. Each value is string-templated
     * after a newline, so whatever its toString() returns is shown.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: NutritiveValueItem, position: Int) {
        val caloriesTv = helper.getView<TextView>(R.id.hr_item_nutritive_value_calories_tv)
        val carbohydrateTv = helper.getView<TextView>(R.id.hr_item_nutritive_value_carbohydrate_tv)
        val fatTv = helper.getView<TextView>(R.id.hr_item_nutritive_value_fat_tv)
        val proteinTv = helper.getView<TextView>(R.id.hr_item_nutritive_value_protein_tv)

        caloriesTv.text = "大卡\n${item.calories}"
        carbohydrateTv.text = "碳水\n${item.carbohydrate}"
        fatTv.text = "脂肪\n${item.fat}"
        proteinTv.text = "蛋白质\n${item.protein}"
    }

    override fun onClick(helper: BaseViewHolder, item: NutritiveValueItem, position: Int) {

    }

    override fun viewType() = 114

    override fun layout() = R.layout.hr_item_nutritive_value
}
