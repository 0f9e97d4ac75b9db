/*
 * Shows a recipe menu feed, either the weekly menu or the history list depending on the fragment
 * argument, as an Epoxy list built from RecipeMenuViewModel state. initData does the first load
 * through onRefresh and listens on the EventBus, reloading when a membership event or a refresh
 * event arrives, while reload passes false instead of true to loadFeed. The controller builds a
 * row for each ItemModel in the feed. Tapping a recipe posts every recipe of that row as video
 * models and then opens the video screen at the tapped one. Tapping unlock opens the membership
 * screen only after a login check passes.
 */
package com.selrolix.dalsaren.ui.main.menu

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.epoxyController
import com.draberia.dalsaren.common.core.view
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.common.infrastructure.MemberPromotionButton
import com.selrolix.dalsaren.common.setupItemDecoration
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import kotlinx.parcelize.Parcelize
import unnamed.AnalyticsTracker
import unnamed.ArgumentDelegate
import unnamed.LoginChecker
import unnamed.MemberStatusEvent
import unnamed.MenuOtherModel_
import unnamed.RecipeMenuInterceptor
import unnamed.RecipeMenuItemModel_
import unnamed.RecipeVideoListEvent
import unnamed.RefreshEvent
import unnamed.dp

class RecipeMenuFragment : LcBaseFragment(R.layout.frag_recipe_menu) {

    /**
     * Holds the isHistory flag, which the arg delegate reads back and which decides both the load
     * mode and whether the promotion button is set up.
     */
    @Parcelize
    class Arguments(val isHistory: Boolean) : Parcelable

    override fun initData(savedInstanceState: Bundle?) {
        onRefresh()
        // Only events reporting membership act here: the feed reloads with true and the promotion
        // button is hidden, while non-member events change nothing.
        EventBus.bus.channel(MemberStatusEvent::class.java).observe(viewLifecycleOwner) {
            if (it.isMember) {
                viewModel.loadFeed(true, arg.isHistory)
                promotionBtn.isVisible = false
            }
        }

        EventBus.bus.channel(RefreshEvent::class.java).observe(viewLifecycleOwner) {
            onRefresh()
        }
        controller.addInterceptor(RecipeMenuInterceptor(this))
    }

    override fun initView(view: View) {
        promotionBtn.initView("week_menu_bottom_btn")
        // Setting the animator to null turns off item change animations for this list.
        epoxyRecyclerView.itemAnimator = null
        // Spacing below each item depends on its model type
        epoxyRecyclerView.setupItemDecoration(1, 24.dp, 24.dp, 24.dp, 74.dp) { model: EpoxyModel<*> ->
            if (model is RecipeMenuItemModel_) 50.dp else if (model is MenuOtherModel_) 45.dp else 60.dp
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        viewModel.onDarkModeChanged()
    }

    val viewModel: RecipeMenuViewModel by fragmentViewModel()
    val promotionBtn by view<MemberPromotionButton>(R.id.promotion_btn)
    val arg: Arguments by ArgumentDelegate()

    override fun onRefresh() {
        // History lists skip promotion button setup and only reload the feed.
        if (!arg.isHistory) {
            promotionBtn.init(lifecycleScope)
        }
        viewModel.loadFeed(true, arg.isHistory)
    }

    /**
     * When handleLoadState returns false, no rows or footer are added for this state.
     */
    override fun createController(): EpoxyController = epoxyController(viewModel) { state ->
        if (!handleLoadState(state.feeds, state.request)) return@epoxyController
        // Only ItemModel entries become rows, and any other feed entry types are skipped.
        state.feeds.forEach { item ->
            if (item is RecipeMenuModel.ItemModel) {
                RecipeMenuItemModel_()
                        .id(item.itemId)
                        .item(item)
                        .onItemClick { clickedRecipe ->
                            if (context == null) return@onItemClick
                            AnalyticsTracker.openVideoVideoFromMenu(clickedRecipe.id, "week_menu", -1)
                            // The list covers every recipe in the tapped row, not just the clicked
                            // one, so the video screen gets the whole row with startId marking
                            // where to begin. Missing URLs and descriptions become empty strings,
                            // and a null collect count becomes 0.
                            val infos = item.items.map { recipe ->
                                RecipeVideoModel(
                                    recipeId = recipe.recipe.id,
                                    squareImageUrl = recipe.recipe.image?.squareSmallRes.orEmpty(),
                                    imageUrl = recipe.recipe.image?.smallRes.orEmpty(),
                                    vodVideoUrl = recipe.recipe.vodVideo?.videoUrl.orEmpty(),
                                    vodVideoSquareUrl = recipe.recipe.vodVideoSquare?.videoUrl.orEmpty(),
                                    title = recipe.recipe.name,
                                    desc = recipe.recipe.nameAdj.orEmpty(),
                                    isColleted = recipe.recipe.collected,
                                    url = recipe.recipe.url.orEmpty(),
                                    nColllects = recipe.recipe.nColllects ?: 0
                                )
                            }
                            val args = VideoArgs(
                                startId = clickedRecipe.id,
                                fromType = "week_menu"
                            )
                            // The list is posted before the activity starts, so it is on the bus
                            // when the video screen opens.
                            EventBus.bus.post(RecipeVideoListEvent(infos), true)
                            val intent = RecipeVideoActivity.nav(requireContext(), args)
                            requireContext().startActivity(intent)
                        }
                        .onUnlockClick { view ->
                            view?.isEnabled = false
                            // The button is disabled before the check, so if login fails nothing
                            // opens, but the delayed callback still turns the button back on after
                            // 300 ms.
                            if (LoginChecker.checkLogin()){
                                val intent = PrimeActivity.newIntent(requireContext(), PrimeActivity.PrimeArg(
                                    "week_menu_mask_recipe",
                                    item.itemId.toString(),
                                    item.darkLong
                                ))
                                startActivity(intent)
                            }
                            // Re-enable after a short delay to avoid repeated clicks
                            view.postDelayed({
                                view?.isEnabled = true
                            }, 300)
                        }
                        .addTo(this)
            }
        }
        // A cursor that is null or empty means no further page, so the footer is shown only for a
        // non-empty cursor.
        addLoadMoreFooter(state.cursor?.isNotEmpty() == true, viewModel.loadMoreStatus.value, state.feeds.size)
    }

    /**
     * Uses false as the first loadFeed argument, where the refresh paths pass true.
     */
    override fun reload() {
        viewModel.loadFeed(false, arg.isHistory)
    }
}
