/*
 * Supplies the shared PlanRepository instance each time it is invoked.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.io.repositories.PlanRepository

class PlanRepositoryProvider : () -> PlanRepository {
    override fun invoke(): PlanRepository {
        return PlanRepository.instance
    }
}
