package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.core.App
import com.selrolix.dalsaren.core.event.DataChangeByCollect
import com.selrolix.dalsaren.ui.controller.recipeCardController
import com.selrolix.dalsaren.ui.main.profile.collect.CollectState
import com.selrolix.dalsaren.ui.main.profile.collect.CollectViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipePagerState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeShareViewModel
import com.selrolix.dalsaren.util.Log

class DiscoveryFragment: LanfanBaseFragment(
) {
    private val arg: DiscoveryFragmentArgs by args()
    private val viewModel: DiscoveryViewModel by fragmentViewModel()
    private val collectViewModel: CollectViewModel by activityViewModel()
    private val shareViewModel: RecipeShareViewModel by parentViewModel()

    private var autoRefresh = true

    companion object {
        fun newInstance(args: DiscoveryFragmentArgs) = DiscoveryFragment().apply {
            arguments = Bundle().apply {
                // This is the key the args() delegate reads arg from; any other key leaves arg
                // unset.
                putParcelable("mvrx:arg", args)
            }
        }
    }

    override fun createController() =
        recipeCardController(viewModel, collectViewModel) { onRefresh() }


    override fun setupView(view: View) {
        super.setupView(view)
        // Pull-to-refresh is disabled, so onRefresh runs only from code.
        refreshLayout.isEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(FloatingWindowToggleListener())
    }


    override fun getLayoutRes(): Int {
        return 2131492961
    }


    override fun onRefresh() {
        // Type 2 shows collected recipes, every other type loads through DiscoveryViewModel.
        if (arg.type != 2) {
            viewModel.setRefreshing(true)
        } else {
            collectViewModel.setRefreshing(true)
        }
    }


    fun onRecipesLoaded(pageLevel: Int, pageUrl: String, pagePosition: Int, recipes: List<RecipePageCardData>){
        if (arg.type != 2) {
            viewModel.openRecipe(pagePosition, pageUrl)
        } else {
            collectViewModel.openRecipe(pagePosition, pageUrl)
        }

        shareViewModel.shareSuccess.value = RecipePagerState(pageLevel, pageUrl, recipes.map { it.toViewPagerRecipe()})
        shareViewModel.shareErrorCode.value = arg.type
    }

    override fun initData(savedInstanceState: Bundle?) {
        Log.d("DiscoveryFragment", "initData_ type = ${arg.type}")
        if (arg.type == 2) {
            // Only the collected list (type 2) reloads on collect changes, and it keeps observing
            // until ON_DESTROY.
            App.get().with(DataChangeByCollect::class.java)
                .observe(this, Lifecycle.Event.ON_DESTROY) { onRefresh() }
        }
        // Both view models are subscribed for every type, and a failure from either only clears
        // the refresh indicator.
        viewModel.asyncSubscribe(
            this,
            DiscoveryState::recipes,
            onFail = { setRefreshing(false) }
        ) { onRecipesLoaded(it.pageLevel, it.pageUrl, it.pagePosition, it.recipeData) }
        collectViewModel.asyncSubscribe(
            this,
            CollectState::recipes,
            onFail = { setRefreshing(false) }
        ) { onRecipesLoaded(it.pageLevel, it.pageUrl, it.pagePosition, it.recipeData) }

        // Gated by autoRefresh so a like does not reload every fragment that shares this view
        // model.
        shareViewModel.likeStatus.observe(this) { if (autoRefresh) onRefresh() }
        if (arg.type == 0) {
            shareViewModel.collectStatus.observe(this) { onRefresh() }
        }
        if (arg.type == 3) {
            shareViewModel.uncollectStatus.observe(this) { onRefresh() }
        }
        shareViewModel.shareStatus.observe(this) { recyclerView.scrollToPosition(0) }
        // Set by onRecipesLoaded on every load, so only fragments whose type matches the last
        // loaded type keep refreshing on like changes; the rest stop until a matching load
        // arrives.
        shareViewModel.shareErrorCode.observe(this) { autoRefresh = it == arg.type }

        // First load when the fragment starts.
        onRefresh()
    }
}
