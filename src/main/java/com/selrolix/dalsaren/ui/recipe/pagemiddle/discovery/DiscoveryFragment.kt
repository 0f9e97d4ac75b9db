/*
 * Shows one tab of recipes in a horizontal list whose type comes from its Mavericks arguments.
 * Epoxy models are built by DiscoveryModelsBuilder from each DiscoveryViewModel state plus a
 * snapshot of the activity-scoped CollectViewModel state. Refreshing goes through one of these two
 * view models depending on the type. Fragments in the same activity coordinate through the shared
 * RecipeShareViewModel LiveData, which triggers refreshes, scrolls to the top, and toggles
 * autoRefresh.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.core.simpleController
import com.selrolix.dalsaren.app.tuples.transform.ShareInfo
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.collect.basic.CollectViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeShareViewModel
import com.selrolix.dalsaren.util.LCLogger

class DiscoveryFragment: LanfanBaseFragment(
) {
    private val arg: DiscoveryFragmentArgs by args()
    private val viewModel: DiscoveryViewModel by fragmentViewModel()
    private val collectViewModel: CollectViewModel by activityViewModel()
    private val shareViewModel: RecipeShareViewModel by activityViewModel()

    /**
     * Starts true, so like changes refresh this tab until the first shareErrorCode value arrives.
     */
    private var autoRefresh = true

    companion object {
        fun newInstance(args: DiscoveryFragmentArgs) = DiscoveryFragment().apply {
            arguments = Bundle().apply {
                // This key is the one the args() delegate above reads, so arg resolves only for
                // instances made here.
                putParcelable("mavericks:arg", args)
            }
        }

        // Read by DiscoveryModelsBuilder and its listeners.
        @JvmStatic fun getArgsOf(fragment: DiscoveryFragment) = fragment.arg
        @JvmStatic fun getViewModel(fragment: DiscoveryFragment) = fragment.viewModel
        @JvmStatic fun getCollectViewModel(fragment: DiscoveryFragment) = fragment.collectViewModel
        @JvmStatic fun forwardRecipesLoaded(fragment: DiscoveryFragment, type: Int, recipeId: String, position: Int, recipes: List<Recipe>) =
            fragment.onRecipesLoaded(type, recipeId, position, recipes)
    }

    /**
     * Collect state is read once per build via withState, so the builder sees the collect state
     * current at the moment DiscoveryViewModel triggers a rebuild.
     */
    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        DiscoveryModelsBuilder(this@DiscoveryFragment).invoke(this, state, withState(collectViewModel) { it })
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is off; loads come only from initData and the observers it registers.
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }


    fun getLayoutRes(): Int {
        return 2131492961
    }


    override fun onRefresh() {
        // Type 2 shows collected recipes, every other type loads through DiscoveryViewModel.
        if (arg.type != 2) {
            viewModel.setRefreshing(true)
        } else {
            collectViewModel.fetchCollects(true, 0)
        }
    }


    /**
     * A tapped recipe: hands the tab's list to the recipe pager, opened at the tapped recipe.
     */
    fun onRecipesLoaded(pageLevel: Int, pageUrl: String, pagePosition: Int, recipes: List<Recipe>){
        // Every fragment observing these activity-scoped values reacts, not just this one.
        shareViewModel.shareSuccess.value = ShareInfo(pageLevel, pageUrl, recipes)
        // The tab type goes into shareErrorCode, and the observer in initData compares it with
        // each fragment's own type.
        shareViewModel.shareErrorCode.value = arg.type
    }

    override fun initData(savedInstanceState: Bundle?) {
        LCLogger.d("DiscoveryFragment", "initData_ type = ${arg.type}")

        shareViewModel.likeStatus.observe(this) { if (autoRefresh) onRefresh() }
        if (arg.type == 0) {
            // Only type 0 reloads on a collect event, and only type 3 on an uncollect event.
            shareViewModel.collectStatus.observe(this) { onRefresh() }
        }
        if (arg.type == 3) {
            shareViewModel.uncollectStatus.observe(this) { onRefresh() }
        }
        shareViewModel.shareStatus.observe(this) { recyclerView.scrollToPosition(0) }
        // Set by onRecipesLoaded on every tap, so only fragments whose type matches the last
        // tapped type keep refreshing on like changes; the rest stop until a matching tap
        // arrives.
        shareViewModel.shareErrorCode.observe(this) { autoRefresh = it == arg.type }

        // The first load runs after all observers are registered.
        onRefresh()
    }
}
