/*
 * Renders a recipe's ranks as a wrapping row of text tags and opens a rank dialog when a tag is
 * tapped. convert clears the FlowTagLayout and builds one LCTextView per RecipeRank through
 * buildTag. Each tag's click listener hands the rank's raw title and ident, plus the recipe id and
 * name, to showRecipeDialog. That method logs an analytics event and shows
 * RankWrapperDialogFragmentFragment through the fragment manager given to the constructor, which
 * may be null.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.show
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.model.recipe.RecipeRank
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.recipe.category.RankWrapperDialogFragmentFragment
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.LayoutSizes
import unnamed.RankTagItem
import unnamed.clickNoRepeat
import unnamed.dp
import unnamed.dpF
import unnamed.isDarkTheme
import unnamed.roundBackground
import unnamed.setArgs

@StabilityInferred(parameters = 0)
class RankTagProvider(private val childFragmentManager: FragmentManager?) : BaseItemProvider<RankTagItem>() {

    override val layoutId = R.layout.item_recipe_rank_tag

    override val itemViewType = 120

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RankTagItem) {
        val flowTagLayout = helper.getView<FlowTagLayout>(R.id.flowTagLayout_rankTag)
        flowTagLayout.itemSpacing = 10.dp
        // A recycled holder still holds the previous item's tags, so they are removed before
        // adding; without this, every rebind would append duplicates. An empty ranks list leaves
        // the layout empty.
        flowTagLayout.removeAllViews()
        val recipeId = item.recipe.id
        val recipeName = item.recipe.name
        item.ranks.forEach {
            flowTagLayout.addView(buildTag(recipeId, recipeName, it, flowTagLayout.context))
        }

    }

    private fun buildTag(recipeId: String, recipeName: String, data: RecipeRank, context: Context) =
        LCTextView(context).apply {
            val isDark = isDarkTheme()
            val style = if (isDark) AppColors.C10 else AppColors.C11
            setPadding(15.dp, 0, 15.dp, 0)
            // The shown text comes from RecipeRank.getTop50, while the click below passes the
            // unmodified data.title as the rank name.
            text = RecipeRank.getTop50(data.title)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
            layoutParams =
                LinearLayout.LayoutParams(LayoutSizes.defaultWidth, 40.dp)
            // Height is fixed at 40dp both in the layout params and on the view itself. Long
            // titles stay on one line and are cut with an ending ellipsis past 10 ems.
            height = 40.dp
            maxLines = 1
            maxEms = 10
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(getColor(R.color.C14))
            // The background color follows the theme (C10 dark, C11 light), and the 20dp value is
            // half the 40dp tag height.
            roundBackground(style.color, 20.dpF)
            clickNoRepeat {
                showRecipeDialog(data.title, data.ident, recipeId, recipeName)
            }
        }

    private fun showRecipeDialog(
        rankName: String,
        rankIdent: String,
        recipeId: String,
        recipeName: String
    ) {
        // With a null fragment manager nothing happens on a tap: no analytics event is sent and no
        // dialog is shown.
        childFragmentManager?.apply {
            AnalyticsTracker.trackEvent("recipe_detail_rank_click",
                Pair("rank_name", rankName),
                Pair("rank_ident", rankIdent),
                Pair("recipe_id", recipeId),
                Pair("recipe_name", recipeName)
            )
            val fragment = RankWrapperDialogFragmentFragment()
            // The dialog receives only the rank ident and name; the recipe id and name go to the
            // analytics event alone.
            fragment.setArgs(RankWrapperDialogFragmentFragment.Arg(rankIdent, rankName))
            fragment.show(this)
        }
    }
}
