/*
 * Feeds a mixed search result list into a RecyclerView. The constructor registers one cell
 * provider per row kind, and getItemType maps each SearchResultAdapterItem subclass to an integer
 * view type, which the library uses to choose the provider that binds that row. The two callbacks
 * go only to the cells.
 */
package com.selrolix.dalsaren.ui.search.result

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.model.recipe.TrackInfo

class SearchResultAdapter(
    trackFun: (source: String, trackInfo: TrackInfo) -> Unit,
    clickFunc: (() -> Unit)? = null
) : BaseProviderMultiAdapter<SearchResultAdapterItem>(), LoadMoreModule {

    /**
     * These view type ids are returned by getItemType. SearchResultGridItemDecoration checks the
     * same constants, so changing a value affects both provider lookup and spacing.
     */
    companion object {
        const val TYPE_EMPTY = 1623                                                     // 0x0657
        const val TYPE_TITLE = 1624                                                     // 0x0658
        const val TYPE_RECIPE = 1625                                                    // 0x0659
        const val TYPE_RC_RECIPE = 1632                                                 // 0x0660
        const val TYPE_ALBUM = 1633                                                     // 0x0661

        private const val TAG = "SearchResultAdapter"
    }

    /**
     * Each provider is cast to the adapter's item type so they can be registered together.
     * trackFun goes to two cells, and clickFunc, null by default, goes to three.
     */
    init {
        addItemProvider(RecipeCell(trackFun, clickFun = clickFunc) as BaseItemProvider<SearchResultAdapterItem>)
        addItemProvider(EmptyCell() as BaseItemProvider<SearchResultAdapterItem>)
        addItemProvider(RecommendTitleCell() as BaseItemProvider<SearchResultAdapterItem>)
        addItemProvider(RecommendRecipeCell(clickFunc) as BaseItemProvider<SearchResultAdapterItem>)
        addItemProvider(AlbumCell(trackFun, clickFun = clickFunc) as BaseItemProvider<SearchResultAdapterItem>)
    }

    public override fun getItemType(
        data: List<SearchResultAdapterItem>,
        position: Int
    ): Int {
        val item = data[position]
        // The when is an exhaustive expression over a sealed class, so a new subclass will not
        // compile until it is given a type here.
        return when (item) {
            is SearchResultAdapterItem.Empty -> TYPE_EMPTY
            is SearchResultAdapterItem.Title -> TYPE_TITLE
            is SearchResultAdapterItem.NormalRecipe -> TYPE_RECIPE
            is SearchResultAdapterItem.RecommendRecipe -> TYPE_RC_RECIPE
            is SearchResultAdapterItem.NormalAlbum -> TYPE_ALBUM
        }
    }
}
