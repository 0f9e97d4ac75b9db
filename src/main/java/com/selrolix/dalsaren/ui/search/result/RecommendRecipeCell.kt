/*
 * Renders a recommended recipe row and opens the video screen for that one recipe when it is
 * tapped. convert fills the image, title, difficulty and collect count from the RecommendRecipe
 * item. onClick launches RecipeVideoActivity, runs the optional clickFun, then tracks the view
 * through TrackUtil. Unlike RecipeCell, it posts no recipe list, does not pass isList and takes no
 * trackFun.
 */
package com.selrolix.dalsaren.ui.search.result

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable

class RecommendRecipeCell(
    val clickFun: (() -> Unit)? = null,
) : BaseItemProvider<SearchResultAdapterItem.RecommendRecipe>() {
    override val itemViewType: Int = SearchResultAdapter.TYPE_RC_RECIPE
    override val layoutId: Int = 2131493136

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SearchResultAdapterItem.RecommendRecipe) {
        val imgView = helper.getView<ImageView>(R.id.cellRecommendRecipeImg)
        val titleView = helper.getView<TextView>(R.id.cellRecommendRecipeTitle)
        val diffView = helper.getView<TextView>(R.id.cellRecommendRecipeDiff)
        val collectView = helper.getView<TextView>(R.id.cellRecommendRecipeCollects)

        imgView.loadImage(item.recipe.image?.smallRes.orEmpty())
        // The adjective is prefixed when present, and a null one adds nothing.
        titleView.text = item.recipe.nameAdj.orEmpty() + item.recipe.name
        diffView.text = item.recipe.difficulty.toString()
        // The collect count string is followed by a fixed text suffix.
        collectView.text = item.recipe.nCollects + "人收藏"

        titleView.setDarkAwareDrawable()
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: SearchResultAdapterItem.RecommendRecipe,
        position: Int
    ) {
        context.startActivity(
            RecipeVideoActivity.newIntentWithArgs(
                context,
                VideoArgs(
                    recipeId = data.recipe.id.orEmpty(),
                    from = "search",
                )
            )
        )
        clickFun?.invoke()

        TrackUtil.apply {
            // The watch type comes from the recipe model itself, whereas RecipeCell reads it from
            // the API recipe.
            trackShowVideo(data.recipe.id, data.recipe.name, "search_result", data.recipe.watchType)
        }
    }
}
