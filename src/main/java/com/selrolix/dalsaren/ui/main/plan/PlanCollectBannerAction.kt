/*
 * Relays a banner collect event: it posts the category, recipe and collected flag to the home view
 * model's snackbar LiveData, then asks the plan view model to update that banner's collected
 * state.
 */
package com.selrolix.dalsaren.ui.main.plan

import com.selrolix.dalsaren.ui.main.flow.UpdateBannerCollectEvent

class PlanCollectBannerAction(
    val fragment: PlanFeedFragment,
    private val event: UpdateBannerCollectEvent
) : () -> Unit {
    override fun invoke() {
        fragment.homeViewModel.liveShowCollectSnackBar.postValue(
            Triple(
                event.categoryId,
                event.recipeId,
                event.isCollected
            )
        )
        fragment.viewModel.updateBannerCollectState(
            event.bannerId,
            event.categoryId,
            event.isCollected
        )
    }
}
