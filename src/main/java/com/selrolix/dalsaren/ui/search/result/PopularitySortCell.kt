/*
 * Renders one search-result section as a titled, horizontally scrolling row of recipe thumbnails.
 * The first three tiles show a rank, and the final tile is a "view all" entry. Every view holder
 * this provider creates shares one lazily built recipe adapter and one page-view tracker. Binding
 * a section does several things in order: it fills the header, replaces the adapter's list, and
 * starts a fresh coroutine scope. That scope waits 400 ms, then collects and uploads page views.
 * Rebinding or detaching cancels the pending upload. Tapping a tile first checks that the user is
 * logged in, then checks prime access, and only then opens the full ranking or the recipe video.
 */
package com.selrolix.dalsaren.ui.search.result

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.usecase.TrackPvUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.CoroutineScopeFactory
import unnamed.CoroutineUtils
import unnamed.ItemClickListener
import unnamed.PrimeConfig
import unnamed.RecipeSection
import unnamed.RecipeVideoListEvent
import unnamed.ScreenUtils
import unnamed.ThemeManager
import unnamed.dp
import unnamed.load
import unnamed.setSpannableText
import kotlin.LazyThreadSafetyMode

class PopularitySortCell(
    private val clickPopularity: (() -> Unit)?,
    internal val keyWordObj: (() -> String)? = null,
) : BaseItemProvider<RecipeSection.Section>() {

    /**
     * Holds the scope of the delayed page-view job for the latest bind. It is null until the first
     * convert call and again after a reset.
     */
    private var viewScope: CoroutineScope? = null

    private fun resetViewScope() {
        viewScope?.run {
            CoroutineUtils.cancelScope(this)
        }
        viewScope = null
    }

    /**
     * Built once per provider and attached to every rvRecipes this provider creates, so the latest
     * convert call decides the contents of all of them.
     */
    private val recipeAdapter: BaseQuickAdapter<ApiRecipe, BaseViewHolder> by lazy {
        val builder = QuickAdapterBuilder<ApiRecipe>()
        builder.layoutId = R.layout.item_search_recipe
        builder.convert { _, vh, item ->
            // About 3.2 items fit across the screen width
            val itemWidth =
                ((ScreenUtils.screenWidth() - 24.dp - 3 * 10.dp) * 1.0f / 3.2f).toInt()
            vh.itemView.updateLayoutParams {
                width = itemWidth
                height = itemWidth
            }

            val position = vh.bindingAdapterPosition
            vh.getView<ImageView>(R.id.icRecipeImage).load(
                item.image?.squareSmallRes ?: ""
            )

            // The last position is always the "view recipe" tile, with no index. Positions 0 to 2
            // show ranks 1 to 3, and all other positions hide the index.
            if (position == builder.adapter.items.size - 1) {
                vh.setVisible(R.id.vViewRecipe, true)
                vh.setGone(R.id.tvIndex, true)
            } else {
                if (position < 3) {
                    vh.setText(R.id.tvIndex, (position + 1).toString())
                    vh.setVisible(R.id.tvIndex, true)
                } else {
                    vh.setGone(R.id.tvIndex, true)
                }
                vh.setGone(R.id.vViewRecipe, true)
            }
        }

        builder.onAdapterCreated { createdAdapter ->
            createdAdapter.onItemClickListener = object : ItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                ) {
                    // The cast holds because this listener is attached only to the ApiRecipe
                    // adapter created here.
                    val recipe = adapter.items[position] as ApiRecipe
                    val word = keyWordObj?.invoke() ?: ""
                    val (name, id) = recipe.name to recipe.id
                    AnalyticsTracker.trackEvent(
                        "click_search_popularity_rank",
                        "recipe_name" to name,
                        "recipe_id" to id,
                        "query" to word,
                        "pos" to position + 1
                    )

                    // The checks run in a fixed order: login, then prime, then the "view all"
                    // tile. A guest is sent to login even when tapping the last tile.
                    if (!LCConstants.isLoggedIn) {
                        view.context.startActivity(
                            LoginActivity.createIntent(
                                context = view.context,
                                source = "search_result"
                            )
                        )
                        return
                    }

                    // The isLoggedIn test always holds here, because a guest has already returned
                    // above. Any logged-in non-prime user is sent to the prime page.
                    if (LCConstants.isLoggedIn && !PrimeConfig.isPrime()) {
                        view.context.startActivity(
                            PrimeActivity.createIntent(
                                view.context,
                                PrimeActivity.PrimeArg("search_popularity_rank", id, name)
                            )
                        )
                        return
                    }

                    // The last tile opens the full ranking through the host's callback instead of
                    // a video. When that callback is null, the tap does nothing further.
                    if (position == adapter.items.size - 1) {
                        clickPopularity?.invoke()
                        return
                    }

                    context.startActivity(
                        RecipeVideoActivity.createIntent(
                            context,
                            VideoArgs(
                                recipe.id,
                                null,
                                true,
                                null,
                                null,
                                "search_popularity_rank",
                                null,
                                2,
                                true,
                                182
                            )
                        )
                    )

                    // The whole list, including the final "view all" entry, is posted after the
                    // video screen has been started.
                    val videos = createdAdapter.items.map { RecipeVideoModel.from(it) }
                    EventBus.Global.bus.post(RecipeVideoListEvent(videos), true)
                }
            }
        }

        builder.adapter
    }
    /**
     * Each reported view carries the query, a 1-based position, and the recipe's name and id. The
     * last tile instead reports a fixed label with an empty id.
     */
    private val trackPv: TrackPvUseCase<ApiRecipe> by lazy(LazyThreadSafetyMode.NONE) {
        TrackPvUseCase<ApiRecipe>().apply {
            onTrackObj {
                val word = keyWordObj?.invoke() ?: ""
                val (name, id) = if (it.position + 1 == recipeAdapter.items.size) {
                    "查看完整人气排序" to ""
                } else {
                    it.item.name to it.item.id
                }
                AnalyticsTracker.trackEvent(
                    "search_popularity_rank_pv",
                    "recipe_name" to name,
                    "recipe_id" to id,
                    "query" to word,
                    "pos" to it.position + 1
                )
            }
        }
    }

    /**
     * Configures the inner list once per created view holder: a horizontal layout, the shared
     * adapter, and the page-view tracker.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vh = super.onCreateViewHolder(parent, viewType)
        vh.getView<RecyclerView>(R.id.rvRecipes).apply {
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = recipeAdapter
            // Guards against a second spacing decoration, which would stack its offsets and double
            // the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemSpacingDecoration())
            }
        }
        trackPv.init(vh.getView(R.id.rvRecipes))
        return vh
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancels any page-view upload still waiting on its delay once the row leaves the window.
        resetViewScope()
    }

    override val itemViewType: Int
        get() = 1622
    override val layoutId: Int
        get() = R.layout.item_popularity_sort

    override fun convert(helper: BaseViewHolder, item: RecipeSection.Section) {
        // The prime mark is shown only when the section has recipes, and it is hidden for an empty
        // list.
        if (item.data.recipes.isEmpty()) {
            helper.setGone(R.id.tvPrime, true)
        } else {
            helper.setVisible(R.id.tvPrime, true)
            helper.getView<TextView>(R.id.tvPrime).setSpannableText(item.data.primeMark)
        }
        helper.getView<TextView>(R.id.tvTitle).setSpannableText(item.data.title)
        helper.setTextColor(R.id.tvTitle, ThemeManager.getTheme().textColor)
        // Binding the tracker again points it at this holder's list, since the tracker is shared
        // across holders.
        trackPv.init(helper.getView(R.id.rvRecipes))
        recipeAdapter.replaceAll(item.data.recipes)
        // Cancels the previous bind's job, so a quick rebind uploads page views only for the
        // latest list.
        resetViewScope()
        viewScope = CoroutineScopeFactory.create("view")
        viewScope!!.launch {
            // Collection runs 400 ms after binding. A rebind or detach within that window cancels
            // it, and nothing is uploaded for that bind.
            delay(400)
            trackPv.collectPv(helper.getView(R.id.rvRecipes))
            trackPv.uploadPv()
        }
    }
}
