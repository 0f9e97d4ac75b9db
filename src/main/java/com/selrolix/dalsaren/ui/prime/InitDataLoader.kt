/*
 * Loads the prime user and, only if that succeeds, the prime goods, base price, plans and last
 * prime recipes, then passes them with the state view to the fragment's initPrimeSubscribeData.
 * load must run in a coroutine; the three follow-up fetches run one after another, and their
 * exceptions are not caught here.
 */
package com.selrolix.dalsaren.ui.prime

import android.view.View
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.PrimeUser
import kotlinx.coroutines.withContext

class InitDataLoader(
    private val fragment: PrimeSubscribeFragment,
    private val view: StateView
) {

    suspend fun load() {
        val userState = fetchPrimeUser()
        val user = handleUserState(userState)
        if (user != null) {
            loadInitialData(user)
        }
    }

    // Any failure while loading the user is turned into an error state instead of being thrown.
    private suspend fun fetchPrimeUser(): HttpState<PrimeUser> {
        // Failures come back as an Error state instead of being thrown, with the message and type
        // of the resolved pair.
        return try {
            HttpState.Success(UserRepository.instance.getPrimeUser())
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.Error(e, errorPair.second, errorPair.first)
        }
    }

    private suspend fun handleUserState(userState: HttpState<PrimeUser>): PrimeUser? {
        return when (userState) {
            is HttpState.Success -> userState.t
            is HttpState.Error -> {
                // Returning null makes load stop before any goods, plans or recipes are fetched.
                handleUserError(userState)
                null
            }
        }
    }

    private suspend fun handleUserError(state: HttpState.Error) {
        // Hides the subscribe button and shows the error message on the state view, switched to
        // the main context.
        toMain {
            fragment.subscribeButton.visibility = View.GONE
            view.showError(state.exceptionMessage)
        }
    }

    private suspend fun loadInitialData(user: PrimeUser) {
        // The goods call yields a destructurable pair: first the goods, then the base price.
        val (primeGoods, basePrice) = fetchPrimeGoods()
        val plans = fetchPlans()
        val lastPrimeRecipes = fetchLastPrimeRecipes()

        // The handoff to the fragment runs on defaultDispatcher, only after all three fetches have
        // finished.
        withContext(defaultDispatcher) {
            fragment.initPrimeSubscribeData(
                user,
                primeGoods,
                basePrice,
                plans,
                lastPrimeRecipes,
                view
            )
        }
    }

    private suspend fun fetchPrimeGoods() = PrimeRepository.instance.getAllPrimeGoods()

    private suspend fun fetchPlans() = fragment.planRepository.getPlansAwait()

    private suspend fun fetchLastPrimeRecipes() = fragment.primeRepository.getLastPrimeRecipes()
}
