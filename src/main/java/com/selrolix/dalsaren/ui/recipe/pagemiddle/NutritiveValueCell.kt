/*
 * Binds a nutrition row (view type 114) with four TextViews, each showing a label, a line break
 * and a value. The empty onClick override means taps do nothing.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class NutritiveValueCell : BaseItemProvider<NutritiveValueItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_nutritive_value
    }

    override fun viewType(): Int {
        return 114
    }

    override fun onClick(helper: BaseViewHolder, data: NutritiveValueItem, position: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: NutritiveValueItem, position: Int) {
        val calorieView = helper.getView<TextView>(R.id.calories_value)
        val carbohydrateView = helper.getView<TextView>(R.id.carbohydrate_value)
        val fatView = helper.getView<TextView>(R.id.fat_value)
        val proteinView = helper.getView<TextView>(R.id.protein_value)
        // Values are inserted as given. Calories get no unit and the other three get a "g" suffix,
        // so fat "12" shows as "脂肪\n12g". A null field prints as the text null.
        calorieView.text = "大卡\n${data.calories}"
        carbohydrateView.text = "碳水化合物\n${data.carbohydrate}g"
        fatView.text = "脂肪\n${data.fat}g"
        proteinView.text = "蛋白质\n${data.protein}g"
    }
}
