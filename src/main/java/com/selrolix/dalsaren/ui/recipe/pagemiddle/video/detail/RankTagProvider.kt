/*
 * Renders one recipe's ranks as a row of tappable pill-shaped tags and opens a rank dialog when a
 * tag is tapped. convert clears the FlowTagLayout and builds one tag per RecipeRank with buildTag.
 * Each tag's click handler calls showRecipeDialog, which records a tracking event and shows
 * RankWrapperDialogFragmentFragment through the fragment manager passed in at construction. When
 * that manager is null, tags still render but taps do nothing.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.util.ScreenUtils
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.show
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.model.recipe.RecipeRank
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.recipe.category.RankWrapperDialogFragmentFragment
import com.selrolix.dalsaren.util.TrackUtil

/**
 * May be null; it is only read when a tag is tapped.
 */
class RankTagProvider(private val childFragmentManager: FragmentManager?) :
    BaseItemProvider<RankItem>() {

    private fun buildTag(
        recipeId: String,
        recipeName: String,
        rank: RecipeRank,
        context: Context
    ): LCTextView {
        // Dark mode is read when the tag is built, so its background colour stays fixed until
        // convert runs again.
        val dark = DarkModelUtil.instance.isDarkMode()
        return LCTextView(context).apply {
            val backgroundColor = if(dark) darkColors.primarySecondary else lightColors.primarySecondary
            setPadding(DimensionUtil.dpToPxInt(15), 0, DimensionUtil.dpToPxInt(15), 0)
            text = RecipeRank.getTop50(rank.title)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPxInt(40))
            // Height is 40dp both here and in the layout params; text stays on one line of at most
            // 10 ems, ending in an ellipsis.
            height=DimensionUtil.dpToPxInt(40)
            maxLines=1
            maxEms=10
            ellipsize=TextUtils.TruncateAt.END
            typeface=Typeface.DEFAULT_BOLD
            setTextColor(getColor(R.color.text_title))
            setRoundedBackground(backgroundColor, DimensionUtil.dpToPxFloat(20))
            // Values are captured when the tag is built, so each tag opens its own rank.
            clickOnce {
                showRecipeDialog(rank.title, rank.ident, recipeId, recipeName)
            }
        }
    }

    private fun showRecipeDialog(
        title: String,
        rankId: String,
        recipeId: String,
        recipeName: String
    ) {
        // Without a fragment manager, neither the tracking call nor the dialog happens, and the
        // click is ignored.
        childFragmentManager?.let {
            TrackUtil.trackRecipeDetailRankClick(title, rankId, recipeId, recipeName)
            (RankWrapperDialogFragmentFragment()
                    .withArgs(RankWrapperDialogFragmentFragment.Arg(rankId, title))).show(it)
        }
    }

    override val layoutId: Int get() = R.layout.recipe_detail_video_rank_layout

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RankItem) {
        val flowLayout = helper.getView<FlowTagLayout>(R.id.recipeDetailVideoRankLayout)
        flowLayout.setItemSpacing(DimensionUtil.dpToPxInt(10))
        // Recycled holders may still hold tags from an earlier item; without clearing, tags would
        // pile up.
        flowLayout.removeAllViews()
        // A null recipe id or name is passed as an empty string; an empty list leaves no tags.
        item.list.forEach { rank ->
            flowLayout.addView(buildTag(item.apiRecipe.id ?: "", item.apiRecipe.name ?: "", rank, flowLayout.context))
        }
    }

    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_RANK
    }
}
