/*
 * Maps each highlight item to an integer view type by its class and routes it to the provider
 * registered for that type, so one grid list can mix recipe rows, headers, share rows, notes and
 * footers. getSpanSize reuses getViewType to size each row. The constructor's generateShopList and
 * callbacks are handed to some providers. buildRects returns Rects keyed by the same constants.
 */
package app.feed.provider.highlight.recipe

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray

import androidx.recyclerview.widget.GridLayoutManager

import app.feed.provider.highlight.common.action.HighlightActions
import app.feed.provider.highlight.detail.action.callback.HighlightCallbacks
import app.feed.provider.highlight.detail.share.ShareProvider
import app.base2.UiUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class HighlightAdapter(
        list: List<HighlightItem>? = null,
        val callbacks: HighlightCallbacks? = null,
        val generateShopList: () -> Unit = {}
) : MultipleItemRvAdapter<HighlightItem, BaseViewHolder>(list),
        HighlightActions,
        BaseQuickAdapter.SpanSizeLookup {

    // Each constant must stay unique, since it keys both provider lookup and buildRects. The
    // values do not follow declaration order: INGREDIENT_VIEW_TYPE is 1000, and FOOTER (112) comes
    // after NOTE (113).
    companion object {
        const val RECIPE = 100
        const val CLEAR_HISTORY_HEADER = 101
        const val RECIPE_HEADER = 102
        const val RECIPE_TITLE = 103
        const val RECIPE_TAG = 104
        const val RECIPE_STEP = 105
        const val RECIPE_DIVIDER = 106
        const val BATCH_SUBSCRIBE = 107
        const val REPLIED = 108
        const val SHOP_LIST = 109
        const val SHARE = 110
        const val DEBUG_MENU = 111
        const val INGREDIENT_VIEW_TYPE = 1000
        const val NOTE = 113
        const val FOOTER = 112
    }

    init {
        // finishInitialize runs the library's set-up, which calls registerItemProvider, so it has
        // to run here before the adapter binds any row.
        finishInitialize()
    }

    // Each Rect is (left, top, right, bottom) derived from itemWidth with truncating integer
    // division. With itemWidth 24, CLEAR_HISTORY_HEADER gets (24, 24, 24, 15) since 24*15/24 = 15,
    // and RECIPE_HEADER gets (24, 0, 24, 12). Types with no entry here, such as RECIPE,
    // BATCH_SUBSCRIBE, DEBUG_MENU, INGREDIENT_VIEW_TYPE and FOOTER, read back as null.
    fun buildRects(context: Context, itemWidth: Int): SparseArray<Rect> {
        val rects = SparseArray<Rect>().apply {
            put(CLEAR_HISTORY_HEADER, Rect(itemWidth, itemWidth, itemWidth, itemWidth * 15 / 24))
            put(RECIPE_HEADER, Rect(itemWidth, 0, itemWidth, itemWidth / 2))
            put(RECIPE_TITLE, Rect(itemWidth, itemWidth * 3 / 4, itemWidth, itemWidth * 3 / 4))
            // Tag and step rows are narrowed on both sides by 10dp converted to pixels, then
            // truncated to Int.
            put(RECIPE_TAG, Rect((itemWidth - UiUtils.dipToPx(10, context)).toInt(), 0, (itemWidth - UiUtils.dipToPx(10, context)).toInt(), 0))
            put(RECIPE_STEP, Rect((itemWidth - UiUtils.dipToPx(10, context)).toInt(), 0, (itemWidth - UiUtils.dipToPx(10, context)).toInt(), 0))
            put(RECIPE_DIVIDER, Rect(itemWidth, itemWidth * 3 / 4, itemWidth, itemWidth * 3 / 4))

            put(REPLIED, Rect(itemWidth, itemWidth, itemWidth, itemWidth))
            put(SHARE, Rect(itemWidth, itemWidth, itemWidth, itemWidth))
            put(SHOP_LIST, Rect(itemWidth, 0, itemWidth, itemWidth / 2))
            put(NOTE, Rect(itemWidth, itemWidth, itemWidth, itemWidth / 4))
        }

        return rects
    }

    @Suppress("ReturnCount")
    override fun getViewType(t: HighlightItem): Int {
        // The when has no else branch, so it compiles only while every subtype of HighlightItem is
        // listed. A new item class needs its own case and constant.
        return when (t) {
            is RecipeItem -> RECIPE
            is ClearHistoryAction -> CLEAR_HISTORY_HEADER
            is RecipeHeaderItem -> RECIPE_HEADER
            is RecipeTitleItem -> RECIPE_TITLE
            is RecipeTagItem -> RECIPE_TAG
            is RecipeStepItem -> RECIPE_STEP
            is RecipeDividerItem -> RECIPE_DIVIDER
            is StateCollector -> BATCH_SUBSCRIBE
            is ActionConsumer -> REPLIED
            is ShopListItem -> SHOP_LIST
            is ShareItem -> SHARE
            is DebugMenuProvider -> DEBUG_MENU
            is RecipeShopItem -> INGREDIENT_VIEW_TYPE
            is NoteItem -> NOTE
            is RecipeFooterItem -> FOOTER
        }
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        // A position with no item gives null, falls to else and takes 6 spans, a full row when the
        // grid has 6 spans. DEBUG_MENU takes 3 spans and FOOTER takes 2.
        return when (getItem(position)?.let { it -> getViewType(it) }) {
            DEBUG_MENU -> 3
            FOOTER -> 2
            else -> 6
        }
    }

    // Each provider reports its own type through viewType(), and that type must match what
    // getViewType returns for its items. generateShopList goes to the title and shop-list
    // providers, and callbacks goes to AnonymousParamCheckAction.
    override fun registerItemProvider() {
        mProviderDelegate.run {
            registerProvider(RecipeItemProvider())
            registerProvider(CollectRequest())
            registerProvider(RecipeHeaderProvider())
            registerProvider(RecipeTitleItemProvider(generateShopList))
            registerProvider(RecipeDividerProvider())
            registerProvider(RecipeStepProvider())
            registerProvider(ShopListProvider(generateShopList))
            registerProvider(AnonymousParamCheckAction(callbacks))
            registerProvider(ArrayProviderFactory())
            registerProvider(DeleteCommentHandler())
            registerProvider(QqShareItem())
            registerProvider(ClearHistoryLambda())
            registerProvider(ShareProvider())
            registerProvider(RecipeFooterProvider())
            registerProvider(NoteItemProvider())
        }
    }
}
