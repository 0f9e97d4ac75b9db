/*
 * Renders a recipe search result and opens the recipe video screen in list mode when it is tapped.
 * convert fills the title, image, time and difficulty, and picks either a VIP badge or a ranking
 * label. onClick collects every NormalRecipe currently in the adapter and starts
 * RecipeVideoActivity for the tapped recipe. It then runs the optional clickFun, posts the
 * collected list as a sticky VideoEvent and tracks the view. Item tracking through trackFun comes
 * last.
 */
package com.selrolix.dalsaren.ui.search.result

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.RecipeRank
import com.selrolix.dalsaren.model.recipe.TrackInfo
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable

class RecipeCell(
    private val trackFun: (String, TrackInfo) -> Unit,
    override val itemViewType: Int = SearchResultAdapter.TYPE_RECIPE,
    override val layoutId: Int = 2131493132,
    val clickFun: (() -> Unit)? = null,
) : BaseItemProvider<SearchResultAdapterItem.NormalRecipe>() {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SearchResultAdapterItem.NormalRecipe) {
        val titleView = helper.getView<TextView>(R.id.cellRecipeVerticalTitle)
        val rankView = helper.getView<TextView>(R.id.cellRecipeVerticalRank)
        val difficultyView = helper.getView<TextView>(R.id.cellRecipeVerticalRecipeNum)
        val imgView = helper.getView<ImageView>(R.id.cellRecipeVerticalImg)
        val vipView = helper.getView<TextView>(R.id.cellRecipeVerticalVip)
        (titleView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DimensionUtil.dpToPxInt(12), 0, 0)
        // A null adjective adds nothing, so only the name shows.
        titleView.text = item.recipe.nameAdj.orEmpty() + item.recipe.name
        ImageLoader.instance.load(item.recipe.image?.smallRes.orEmpty(), imgView)
        // Time and difficulty are joined by two spaces, in the view that carries the recipe-num
        // id.
        difficultyView.text = "${item.recipe.timeConsumption}  ${item.recipe.difficulty}"
        // Only a watch type of exactly 2 counts as VIP. VIP rows show the badge and never a rank.
        val isVIP = item.apiRecipe.watchType == 2
        if(isVIP) {
            rankView.visibility = View.GONE
            vipView.visibility = View.VISIBLE
        }
        else {
            vipView.visibility = View.GONE
            val rank = item.apiRecipe.rankings?.firstOrNull()
            rank?.let {
                rankView.text = RecipeRank.getTop50(it.title)
            }
            // Missing or empty rankings give a null first entry, which fails the RecipeRank check
            // and hides the label.
            rankView.visibility = if(rank is RecipeRank) View.VISIBLE else View.GONE
        }

        titleView.setDarkAwareDrawable()
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: SearchResultAdapterItem.NormalRecipe,
        position: Int
    ) {
        // The list is built from all of the adapter's data, not just nearby rows. With no adapter
        // the click returns here, so nothing starts, clickFun is not called and nothing is
        // tracked.
        val recipes = getAdapter()?.data?.filterIsInstance<SearchResultAdapterItem.NormalRecipe>()?.map {
            RecipeVideoModel.fromApiRecipe(it.apiRecipe)
        } ?: return
        context.startActivity(
            RecipeVideoActivity.newIntentWithArgs(
                context,
                VideoArgs(
                    recipeId = data.recipe.id.orEmpty(),
                    isList = true,
                    from = "search",
                )
            )
        )
        clickFun?.invoke()

        val tempData = recipes
        // startActivity only queues the launch, so this sticky post runs before the video screen
        // is created.
        EventBus.instance.postEvent(VideoEvent(tempData), isSticky = true)

        TrackUtil.apply {
            trackShowVideo(data.recipe.id, data.recipe.name, "search_result", data.apiRecipe.watchType)
        }
        // Runs only when the recipe has track info, passing the adapter position as text.
        data.recipe.track?.let { trackFun.invoke(helper.adapterPosition.toString(), it) }
    }
}
