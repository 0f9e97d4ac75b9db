/*
 * Binds the ingredients header row: a title with an optional smaller subtitle, plus two
 * serving-step buttons that are shown only when the item asks for them. The buttons change no
 * count themselves. Each tap posts an OnIngSelectorChanged event with the recipe id and a step of
 * plus or minus 0.5. Whatever handles that event must supply an item with a new newServeValue and
 * rebind it before the dimming and limits below take effect.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.absoluteSizeSpan as sizeSpan
import com.draberia.dalsaren.common.util.buildSpannable as styledText
import com.draberia.dalsaren.common.util.normalStyleSpan as subtitleTextColor
import com.draberia.dalsaren.common.util.boldStyleSpan as titleTextColor
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.lcactionbar.R

class RecipeIngredientTitleCell : BaseItemProvider<RecipeIngredientTitleItem>() {
    companion object {
        /**
         * Two spaces are put before the subtitle, inside its own span, to separate it from the
         * title.
         */
        const val BLANK_TEXT = "  "
        /**
         * This is the subtitle size passed to sizeSpan; the title uses 19.
         */
        const val SUBTITLE_SIZE = 13
    }

    override val layoutId: Int = R.layout.item_recipe_ingredient_title
    override val itemViewType: Int = RecipeRecyclerAdapter.TYPE_ING_TITLE

    override fun convert(
        helper: BaseViewHolder,
        item: RecipeIngredientTitleItem
    ) {
        val colors = LcTheme.colors
        val primaryColor = colors.primarySecondary
        val iconColor = colors.icon
        helper.getView<LCTextView>(R.id.title).run {
            val low = helper.getView<ImageView>(R.id.ivEqualsLow)
            val more = helper.getView<ImageView>(R.id.ivPlusMore)
            // GONE rather than INVISIBLE, so hidden buttons take no layout space.
            val visibility = if (item.shouldShowIngSelector) View.VISIBLE else View.GONE
            low.visibility = visibility
            more.visibility = visibility
            // low and more receive the 17 dp radii in swapped argument positions, giving the two
            // buttons mirrored corners.
            low.setRoundedBackground(
                primaryColor,
                0f,
                DimensionUtil.dpToPxFloat(17),
                0f,
                DimensionUtil.dpToPxFloat(17),
                0f
            )
            more.setRoundedBackground(
                primaryColor,
                0f,
                0f,
                DimensionUtil.dpToPxFloat(17),
                0f,
                DimensionUtil.dpToPxFloat(17)
            )
            more.setColorFilter(iconColor)
            low.setColorFilter(iconColor)
            // The buttons are dimmed at the limits: more at 99 or above, low at 0.5 or below. For
            // example, newServeValue 99 dims more, while 1 leaves both at full alpha.
            more.alpha = if (item.newServeValue >= 99) 0.5f else 1f
            low.alpha = if (item.newServeValue <= 0.5) 0.5f else 1f
            more.clickOnce(100L) {
                // Dimming is only visual; this check enforces the upper limit. From 98.5 a tap
                // posts, since 99 <= 99, but from 99 it does not.
                if (item.newServeValue + 0.5f <= 99) {
                    EventBus.instance.postEvent(OnIngSelectorChanged(item.recipeId, 0.5f))
                }
            }
            low.clickOnce(100L) {
                // From 1 a tap posts, since 0.5 >= 0.5; from 0.5 it does not, so the requested
                // value never goes below 0.5.
                if (item.newServeValue - 0.5f >= 0.5) {
                    EventBus.instance.postEvent(OnIngSelectorChanged(item.recipeId, -0.5f))
                }
            }
            // The typeface is reset on every bind so a recycled view keeps none from before; the
            // title's look comes from the spans.
            typeface = Typeface.DEFAULT
            // A null subtitle and an empty subtitle both fall through to the title-only branch.
            if (item.subtitle != null && item.subtitle.isNotEmpty()) {
                text = styledText(item.title, titleTextColor, sizeSpan(19))
                    .append(styledText(BLANK_TEXT + item.subtitle, subtitleTextColor, sizeSpan(SUBTITLE_SIZE)))
            } else {
                text = styledText(item.title, titleTextColor, sizeSpan(19))
            }
            // White in dark mode, otherwise the primary color, matching the ingredient rows.
            if (DarkModelUtil.isDarkMode) {
                setTextColor(Color.WHITE)
            } else {
                setTextColor(getColor(R.color.colorPrimary))
            }
        }
    }
}
