/*
 * Feeds a RecyclerView with recipe detail rows by giving each RecipeDetailItem subtype its own
 * view type and registering one item provider per type to render it. Only the normal recipe
 * provider gets the track callback and the adapter's data list.
 */
package app.recipe.detail

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.selrolix.dalsaren.model.recipe.ApiRecipe

class RecipeDetailAdapter(
    list: MutableList<RecipeDetailItem>? = null,
    private val trackFun: (String, ApiRecipe.TrackInfo?) -> Unit
) : MultipleItemRvAdapter<RecipeDetailItem, BaseViewHolder>(list) {
    init {
        // The library's provider setup calls registerItemProvider, and trackFun is already set at
        // this point because it is a constructor property.
        finishInitialize()
    }

    /**
     * NormalRecipe is the only subtype without a branch here, so it lands in else.
     */
    override fun getViewType(item: RecipeDetailItem): Int = when (item) {
        is RecipeDetailItem.Empty -> ITEM_TYPE_EMPTY
        is RecipeDetailItem.Title -> ITEM_TYPE_TITLE
        is RecipeDetailItem.RecommendRecipe -> ITEM_TYPE_RECOMMEND_RECIPE
        else -> ITEM_TYPE_NORMAL_RECIPE
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RecipeProvider(trackFun, data))
        mProviderDelegate.registerProvider(TitleProvider())
        mProviderDelegate.registerProvider(EmptyProvider())
        mProviderDelegate.registerProvider(RecommendProvider())
    }

    companion object {
        val ITEM_TYPE_EMPTY = 1623
        val ITEM_TYPE_TITLE = 1624
        val ITEM_TYPE_RECOMMEND_RECIPE = 1632
        val ITEM_TYPE_NORMAL_RECIPE = 1625
    }
}
