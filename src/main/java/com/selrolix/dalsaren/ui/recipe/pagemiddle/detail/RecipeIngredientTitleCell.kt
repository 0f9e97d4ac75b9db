/*
 * Binds an ingredient section header made of a spannable title with an optional amount and a pair
 * of minus and plus buttons for the serving portion. The buttons are drawn as the left and right
 * halves of one rounded control and are dimmed near their limits. A tap posts an
 * IngredientPortionEvent on the event bus, carrying the item id and a step of plus or minus 0.5.
 * The cell never writes portion itself, so the dimming and bounds only move when the row is bound
 * again with new data.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import unnamed.BoldSpanFactory
import unnamed.IngredientPortionEvent
import unnamed.RecipeIngredientTitleItem
import unnamed.SpannableUtils
import unnamed.ThemeManager
import unnamed.clickWithInterval
import unnamed.dpF
import unnamed.isDarkTheme
import unnamed.roundBackground

/**
 * 食材分标题
 */
@StabilityInferred(parameters = 0)
class RecipeIngredientTitleCell : BaseItemProvider<RecipeIngredientTitleItem>() {

    override val layoutId = R.layout.item_recipe_ingredient_title

    override val itemViewType = 103

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientTitleItem) {
        val style = ThemeManager.getCurrentChannelStyle()
        val bgColor = style.bgColor
        val iconColor = style.secondaryTextColor

        val tvMamountOrPercentage = helper.getView<LCTextView>(R.id.tv_mamountOrPercentage)
        val ivPlus = helper.getView<ImageView>(R.id.iv_ingredient_plus)
        val ivMinus = helper.getView<ImageView>(R.id.iv_ingredient_minus)
        // Both buttons follow showPortion together. When hidden they take no taps, but their alpha
        // and listeners are still set.
        ivPlus.isVisible = item.showPortion
        ivMinus.isVisible = item.showPortion
        ivMinus.roundBackground(
            bgColor,
            topLeft = 17.dpF,
            bottomLeft = 17.dpF
        )
        ivPlus.roundBackground(
            bgColor,
            topRight = 17.dpF,
            bottomRight = 17.dpF
        )
        ivMinus.setColorFilter(iconColor)
        ivPlus.setColorFilter(iconColor)

        // Plus dims at 99 or more and minus dims at 0.5 or less, close to the bounds the click
        // handlers enforce.
        if (item.portion >= 99F) {
            ivPlus.alpha = 0.5F
        } else {
            ivPlus.alpha = 1F
        }

        if (item.portion <= 0.5F) {
            ivMinus.alpha = 0.5F
        } else {
            ivMinus.alpha = 1F
        }

        ivPlus.clickWithInterval(100L) {
            // A step is posted only if the result stays inside 0.5..99. Portion 98.5 may go up to
            // 99, but 99 cannot go to 99.5; likewise 1.0 may drop to 0.5, but 0.5 cannot drop to
            // 0.
            if ((item.portion + 0.5F) <= 99f) {
                EventBus.Holder.bus.post(IngredientPortionEvent(item.id, 0.5F), false)
            }

        }
        ivMinus.clickWithInterval(100L) {
            if ((item.portion - 0.5F) >= 0.5f) {
                EventBus.Holder.bus.post(IngredientPortionEvent(item.id, -0.5F), false)
            }
        }

        // The typeface is reset so that title weight comes only from the spans set below, not from
        // a bold typeface left by the layout or an earlier bind.
        tvMamountOrPercentage.typeface = Typeface.DEFAULT

        val categoryTitle = item.categoryName
        val mamount = item.amountOrPercentage
        // A null or empty amount shows the title alone, with no trailing spaces. Otherwise "Main"
        // and "200g" become "Main  200g", with the amount in the 13-size subtitle span after the
        // 19-size title.
        if (mamount != null && mamount.isNotEmpty()) {
            tvMamountOrPercentage.text =
                SpannableUtils.spannable(categoryTitle, BoldSpanFactory.titleSpan(), BoldSpanFactory.sizeSpan(19))
                    .append(SpannableUtils.spannable(BLANK_TEXT + mamount, BoldSpanFactory.subtitleSpan(), BoldSpanFactory.sizeSpan(SUBTITLE_SIZE)))
        } else {
            tvMamountOrPercentage.text =
                SpannableUtils.spannable(categoryTitle, BoldSpanFactory.titleSpan(), BoldSpanFactory.sizeSpan(19))
        }

        if (isDarkTheme()) {
            tvMamountOrPercentage.setTextColor(Color.WHITE)
        } else {
            tvMamountOrPercentage.setTextColor(getColor(2131099724))
        }
    }

    companion object {
        //标题与副标题之间的空格
        const val BLANK_TEXT = "  "
        //次级标题大小
        const val SUBTITLE_SIZE = 13
    }
}
