/*
 * Function object returning the shared PrimeRepository instance on each call.
 */
package com.selrolix.dalsaren.ui.prime

class PrimeRepositoryProvider : () -> PrimeRepository {
    override fun invoke(): PrimeRepository {
        return PrimeRepository.instance
    }
}
