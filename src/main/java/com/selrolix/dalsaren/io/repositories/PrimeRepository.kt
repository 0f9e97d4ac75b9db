/*
 * Wraps the prime endpoints of PrimeApi in suspend functions that turn failures into fallback
 * values rather than thrown exceptions. One shared repository is created lazily through the
 * companion, and its service proxy is built from the inherited retrofit on first use. The three
 * promotion getters call the same endpoint with different keys, each keeps one component of the
 * result, and each returns an empty model on error. The order and payment calls return a pair
 * holding the result and "" on success, or null and the exception text on failure.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.prime.PlanList
import com.selrolix.dalsaren.model.prime.PrimeHomeCategory
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimePreSignState
import com.selrolix.dalsaren.model.user.PrimeSignState
import com.selrolix.dalsaren.pay.PayCredential
import com.selrolix.dalsaren.ui.prime.model.PrimeOrder
import unnamed.PrimeApi

/**
 * 加星相关的接口
 */
@Suppress("UNCHECKED_CAST")
class PrimeRepository : XCFApiRepository() {

    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first calls to instance still share
         * one repository.
         */
        private val sharedInstance: Lazy<PrimeRepository> = lazy { PrimeRepository() }
        val instance: PrimeRepository get() = sharedInstance.value
    }

    /**
     * Created on first access, so retrofit must be usable by the time any request method runs.
     */
    val primeService: PrimeApi by lazy { retrofit.create(PrimeApi::class.java) }

    /**
     * 获取促活页面 中 plan_list 数据
     */
    suspend fun getPromotionToPlanList(
    ): PlanList {
        val state: HttpState<PlanList> = try {
            val (_, second, _) = primeService.getPromotion("plan_list")
            // A null second component makes !! throw, the catch handles it, and the caller
            // receives an empty PlanList exactly as on a network error.
            HttpState.Success(second!!)
        } catch (e: Throwable) {
            // The pair's elements go into HttpState.Error in swapped order, second before first.
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.Error(e, pair.second, pair.first)
        }
        return state.getOrElse { PlanList() }
    }

    /**
     * 获取促活页面 中 home_category 数据
     */
    suspend fun getPromotionToHomeCategory(
    ): PrimeHomeCategory {
        val state: HttpState<PrimeHomeCategory> = try {
            val (_, _, third) = primeService.getPromotion("prime_home_category")
            // Only the third component is used here, with the same fallback to PrimeHomeCategory()
            // when it is null.
            HttpState.Success(third!!)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.Error(e, pair.second, pair.first)
        }
        return state.getOrElse { PrimeHomeCategory() }
    }

    /**
     * 获取促活页面 中 recipe_detail 数据
     */
    suspend fun getPromotionToRecipeDetail(
    ): RecipeDetail {
        val state: HttpState<RecipeDetail> = try {
            val (first, _, _) = primeService.getPromotion("recipe_detail")
            // Only the first component is used here, and a null value falls back to
            // RecipeDetail().
            HttpState.Success(first!!)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.Error(e, pair.second, pair.first)
        }
        return state.getOrElse { RecipeDetail() }
    }

    suspend fun checkSubscription(marketId: String, orderId: String): Pair<PrimeSignState?, String?> {
        // Only Exception is caught here, unlike the Throwable catches above.
        return try {
            primeService.checkSubscription(marketId, orderId).await().content to ""
        } catch (e: Exception) {
            (null to e.toString())
        }
    }

    /**
     * This call has no catch, so failures reach the caller instead of becoming a fallback value.
     */
    suspend fun preSign(marketId: String, placeId: String): PrimePreSignState {
        return primeService.preSign(marketId, placeId).content
    }

    suspend fun getLastPrimeRecipes(): List<ApiRecipe> {
        return try {
            // A failed request also yields an empty list, so callers cannot tell an error from
            // having no recipes.
            primeService.getLastPrimeRecipes().await()
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getOrder(orderId: String): Pair<PrimeOrder?, String?> {
        return try {
            primeService.getOrder(orderId).await() to ""
        } catch (e: Exception) {
            (null to e.toString())
        }
    }

    suspend fun createOrder(marketId: String): Pair<PrimeOrder?, String?> {
        return try {
            primeService.createOrder(marketId).await() to ""
        } catch (e: Exception) {
            (null to e.toString())
        }
    }

    suspend fun requestPayCredential(
            orderId: String, method: String): Pair<PayCredential?, String?> {
        return try {
            primeService.requestPayCredential(orderId, method).await() to ""
        } catch (e: Exception) {
            (null to e.toString())
        }
    }
}
