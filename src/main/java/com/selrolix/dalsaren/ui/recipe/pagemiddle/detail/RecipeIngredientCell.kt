/*
 * Binds one ingredient row: the name, and an amount string built from the item's quantity and
 * unit. For grams and milliliters the amount goes through StringFormatUtils.formatNumber. For
 * every other unit the whole part is printed and the fraction is mapped to a fraction glyph or
 * rounded up. Text color is white in dark theme, otherwise the color read by getColor from a fixed
 * resource id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.graphics.Color
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import kotlin.math.ceil
import kotlin.math.floor
import unnamed.RecipeIngredientItem
import unnamed.StringFormatUtils
import unnamed.isDarkTheme

@StabilityInferred(parameters = 0)
class RecipeIngredientCell : BaseItemProvider<RecipeIngredientItem>() {

    override val layoutId = R.layout.item_recipe_ingredient

    override val itemViewType = 105

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientItem) {
        helper.setText(R.id.tv_ingredient_name, item.name)

        val quantity = item.quantity
        val unit = item.unit
        // Splits the quantity into whole and fractional parts, e.g. 2.5 gives 2.0 and 0.5. A
        // quantity under 1 leaves the whole part empty, so 0.5 shows only the glyph of its bucket.
        val integerPart = floor(quantity.toDouble()).toFloat()
        val decimalPart = quantity - integerPart
        var unitValue = if (integerPart > 0F) {
            integerPart.toString().split(".").first()
        } else {
            ""
        }
        if (unit != "g" && unit != "ml") {
            // 小数部分用分数字符表示，超过 0.8 时向上取整
            if (decimalPart != 0F) {
                // Buckets are checked in order, so a fraction takes the first bound it does not
                // exceed. 1.3 lands in the 0.4 bucket and shows "1" plus that glyph, while 2.9
                // exceeds 0.8 and is rounded up to "3". A whole number such as 3.0 skips this
                // block and shows "3", and 0 leaves only the unit text.
                unitValue = when {
                    decimalPart <= 0.2F -> unitValue + '\u2155'
                    decimalPart <= 0.25F -> unitValue + '\u00bc'
                    decimalPart <= 0.4F -> unitValue + '\u2156'
                    decimalPart <= 0.5F -> unitValue + '\u00bd'
                    decimalPart <= 0.6F -> unitValue + '\u2157'
                    decimalPart <= 0.75F -> unitValue + '\u00be'
                    decimalPart <= 0.8F -> unitValue + '\u2158'
                    else -> ceil(quantity.toDouble()).toFloat().toString().split(".").first()
                }
            }
        } else {
            unitValue = StringFormatUtils.formatNumber(quantity.toString(), 1, 4)
        }

        helper.setText(R.id.tv_ingredient_unit_value, unitValue + unit)


        val tvValue = helper.getView<TextView>(R.id.tv_ingredient_unit_value)
        val tvName = helper.getView<TextView>(R.id.tv_ingredient_name)

        if (isDarkTheme()) {
            tvName.setTextColor(Color.WHITE)
            tvValue.setTextColor(Color.WHITE)
        } else {
            tvName.setTextColor(getColor(2131099724))
            tvValue.setTextColor(getColor(2131099724))
        }
    }
}
