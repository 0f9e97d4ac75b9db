/*
 * Binds a weekly recipe menu row to its views through an Epoxy model whose data lives in a single
 * ItemModel attribute. A full bind writes every field. The diff bind compares old and new
 * ItemModel values and touches only the views whose inputs changed. The Holder switches the row
 * between an unlocked layout (message card shown) and a locked layout (overlay shown). Theming
 * runs after that switch because it reads the overlay's visibility.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clearClick
import com.draberia.dalsaren.common.util.createGradientDrawable
import com.draberia.dalsaren.common.util.setTextAndTintColor
import com.draberia.dalsaren.common.util.setTextOrHide
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel

@EpoxyModelClass
@SuppressLint("NonConstantResourceId")
abstract class RecipeMenuView : EpoxyModelWithHolder<RecipeMenuView.Holder>() {
    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // Only refresh the parts that differ from the previously bound model
        val oldModel = (previouslyBoundModel as? RecipeMenuView_)?.model ?: return
        with(holder) {
            with(model) {
                // A lock change means reapplying visibility, the recipe and the matching click
                // target. This covers a recipe change too, so the else-if branch is skipped.
                if (oldModel.isUnLocked != isUnLocked) {
                    setUnLocked(isUnLocked)
                    weekRecipeItemView.setRecipe(recipe)
                    if (isUnLocked) {
                        weekRecipeItemView.setRecipeClick(recipeClickListener)
                    } else {
                        // When locked, clicks go to the overlay covering the row, not to the
                        // recipe image.
                        recipeMenuBgView.setOnClickListener(noPrimeItemClick)
                    }
                } else if (oldModel.recipe != recipe) {
                    weekRecipeItemView.setRecipe(recipe)
                }
                // The title joins both bounds with a tilde, for example start "3.1" and end "3.7"
                // give "3.1~3.7".
                if (oldModel.startTime != startTime || oldModel.endTime != endTime) {
                    tvWeekTitle.text = "${startTime}~${endTime}"
                }
                // The theme depends on lock state because the gradient is drawn only on a visible
                // overlay. It must run after setUnLocked above.
                if (oldModel.isSelected != isSelected || oldModel.isUnLocked != isUnLocked) {
                    applyTheme()
                }
                if (oldModel.weekTag != weekTag) {
                    // A null tag falls back to a fixed label.
                    tvWeekTag.text = weekTag ?: "会员专属"
                }
                if (oldModel.date != date) tvDate.setTextOrHide(date)
                // The number gets a unit suffix, for example 25 becomes "25分钟". Heat follows the
                // same pattern, so 300 becomes "300大卡".
                if (oldModel.minutes != minutes) tvWeekTime.text = "${minutes}分钟"
                if (oldModel.heat != heat) tvHeat.text = "${heat}大卡"
                if (oldModel.hintMessage != hintMessage) tvHintMessage.text = hintMessage
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        with(holder) {
            with(model) {
                tvDate.setTextOrHide(date)
                tvDate.setTextOrHide(date)
                tvWeekTime.text = "${minutes}分钟"
                tvWeekTitle.text = "${startTime}~${endTime}"
                tvHeat.text = "${heat}大卡"
                tvWeekTag.text = weekTag ?: "会员专属"
                tvHintMessage.text = hintMessage
                weekRecipeItemView.setRecipe(recipe)
                // Visibility has to be set before applyTheme, which checks whether the overlay is
                // visible.
                setUnLocked(isUnLocked)

                if (isUnLocked) {
                    weekRecipeItemView.setRecipeClick(recipeClickListener)
                } else {
                    recipeMenuBgView.setOnClickListener(noPrimeItemClick)
                }
            }
            applyTheme()
        }
    }

    @EpoxyAttribute
    var recipeClickListener: ((Recipe) -> Unit)? = null

    @EpoxyAttribute
    lateinit var noPrimeItemClick: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("setModel2") // RecipeMenuView_ has its own chained setModel
    lateinit var model: RecipeMenuModel.ItemModel

    override fun unbind(holder: Holder) {
        // This clears the recipe image's click only. The overlay listener is left in place.
        holder.weekRecipeItemView.clearClick()
    }

    class Holder : BaseHolder() {
        val tvDate: TextView by bindView(R.id.tvDate)
        val tvWeekTitle: TextView by bindView(R.id.tvWeekTitle)
        val tvWeekTag: TextView by bindView(R.id.tvWeekTag)
        val tvWeekTime: TextView by bindView(R.id.tvWeekTime)
        val tvHeat: TextView by bindView(R.id.tvHeat)
        val weekRecipeItemView: RecipeMenuImageView by bindView(R.id.weekRecipeItemView)
        val tvHintMessage: TextView by bindView(R.id.tvHintMessage)
        val cardMessage: CardView by bindView(R.id.cardMessage)
        val recipeMenuBgView: View by bindView(R.id.recipeMenuBgView)

        /**
         * The two views are mutually exclusive: unlocked shows the message card and hides the
         * overlay, and locked does the reverse.
         */
        fun setUnLocked(unLocked: Boolean) {
            cardMessage.visibility = if (unLocked) View.VISIBLE else View.GONE
            recipeMenuBgView.visibility = if (unLocked) View.GONE else View.VISIBLE
        }

        /**
         * Colors come from the current theme each time this is called, so calling it again picks
         * up a theme change.
         */
        fun applyTheme() = LcTheme.viewColors.run {
            tvDate.setTextColor(text)
            tvWeekTitle.setTextColor(text)
            tvWeekTime.setTextAndTintColor(icon, text)
            tvHeat.setTextAndTintColor(icon, text)
            tvHintMessage.setTextColor(text)
            cardMessage.setCardBackgroundColor(primarySecondary)

            // An overlay that is hidden keeps whatever background it already had.
            if (recipeMenuBgView.isVisible) {
                // The gradient fades from transparent at the top to the theme's primary color at
                // the bottom.
                recipeMenuBgView.setBackgroundDrawable(
                    createGradientDrawable(
                        intArrayOf(Color.TRANSPARENT, LcTheme.viewColors.primary),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                )
            }
        }
    }
}
