/*
 * Holds the latest promotion as a RecipeDetail in a state flow that starts empty; callers collect
 * flowMember and receive whatever each updatePromotion call stores.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.io.repositories.PrimeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PromotionUseCase : IUseCase {

    private var _promotionFlowMember = MutableStateFlow(RecipeDetail())
    /**
     * Read-only view of the same flow, so collectors cannot set its value.
     */
    var flowMember: StateFlow<RecipeDetail> = _promotionFlowMember

    suspend fun updatePromotion() {
        // A failed fetch answers an empty RecipeDetail, which replaces the value.
        _promotionFlowMember.value = PrimeRepository.instance.getPromotionToRecipeDetail()
    }
}
