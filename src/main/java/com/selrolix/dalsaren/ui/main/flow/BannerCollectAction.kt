/*
 * When invoked, posts a (categoryId, isCollected, imageUrl) snackbar triple to the home view
 * model, then has the flow view model update the banner's collect state.
 */
package com.selrolix.dalsaren.ui.main.flow

class BannerCollectAction(
    private val fragment: FlowFragment,
    private val event: UpdateBannerCollectEvent
) : () -> Unit {
    override fun invoke() {
        fragment.homeViewModel.liveShowCollectSnackBar.postValue(
            Triple(event.categoryId, event.isCollected, event.imageUrl)
        )
        fragment.viewModel.updateBannerCollect(event.bannerId, event.categoryId, event.imageUrl)
    }
}
