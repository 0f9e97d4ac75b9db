package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.ui.prime.PrimeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PromotionUseCase : IUseCase {

    /**
     * Collectors see an empty RecipeDetail until the first fetch completes.
     */
    private var _promotionFlowMember = MutableStateFlow(RecipeDetail())
    var flowMember: StateFlow<RecipeDetail> = _promotionFlowMember

    suspend fun updatePromotion() {
        // If the fetch throws, the previous value is kept.
        _promotionFlowMember.value = PrimeRepository.getInstance().fetchPromotion()
    }
}
