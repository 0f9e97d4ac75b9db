/*
 * When a feed position becomes current, it tells the view model to select it, then sets the detail
 * use case and starts ad, tag and delayed next-page loading for that item.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.draberia.dalsaren.common.ktx.launchInViewModel
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.PrimeConfig

internal class PageVideoSelectCurrentAction(
    val position: Int,
    val fragment: PageVideoFragment
) : Function1<PageVideoState, Unit> {
    override fun invoke(state: PageVideoState) {
        // Stops before state.feeds[position] is read when AOSPUtils.isNotInMyRange flags the
        // position.
        if (AOSPUtils.isNotInMyRange(state.feeds, position)) {
            return
        }
        val selectViewModel = fragment.viewModel
        selectViewModel.launchInViewModel {
            selectViewModel.selectRecipeCurrent(position, state)
        }
        val item = state.feeds[position]
        fragment.detailUseCase.enabled = false
        // Image items leave the detail use case disabled and skip all loading below.
        if (item is ImageModel) {
            fragment.detailUseCase.enabled = false
            return
        }
        val viewModel = fragment.viewModel
        // With watchType -1 only prime users load. With 1 anyone loads. Otherwise only prime users
        // do, so a non-prime user on watchType 0 gets false.
        val hasLoaded = if (item.watchType == -1) {
            PrimeConfig.instance.isPrime
        } else {
            item.watchType == 1 || PrimeConfig.instance.isPrime
        }
        viewModel.hasLoaded = hasLoaded
        if (item.adUrl.isNotEmpty()) {
            AnalyticsTracker.trackAd(item.adType, item.recipeId)
        }
        viewModel.loadAdAndStoryTag(item.recipeId)
        // Cancelling first means only the latest position's delayed load keeps running.
        viewModel.loadJob?.cancel()
        viewModel.loadJob = viewModel.viewModelScope.launch {
            viewModel.delayLoadNext(position)
        }

        fragment.detailUseCase.collected = item.isCollected
        fragment.detailUseCase.enabled = fragment.viewModel.hasLoaded
        // The recipe id is also set for watchType -1 items that are not loaded.
        if (fragment.viewModel.hasLoaded || item.watchType == -1) {
            fragment.detailUseCase.recipeId = item.recipeId
        }
    }
}
