/*
 * Wraps a Retrofit service for subscription goods, orders, payment channels, credentials and
 * signing, so callers get each outcome as a value instead of an exception. Most methods return a
 * pair of result and text: the result with an empty string on success, or null or an empty list
 * with the exception's text on failure. preSign reports through HttpState instead, and
 * getLastPrimeRecipes drops the error entirely.
 */
package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.ContentModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimePreSignState
import com.selrolix.dalsaren.model.user.PrimeSignState
import com.selrolix.dalsaren.pay.PayCredential

class PrimeRepository : XCFApiRepository() {

    companion object {
        /**
         * Created on first access and then reused by every caller that goes through it.
         */
        val instance by lazy { PrimeRepository() }
    }

    /**
     * Built from the inherited retrofit on first use, so the service is not created until a
     * request is made.
     */
    val primeService: PrimeService by lazy { retrofit.create(PrimeService::class.java) }

    suspend fun requestPayCredential(orderId: String, payChannel: String): Pair<PayCredential?, String> {
        return try {
            primeService.requestCredential(orderId, payChannel).await() to ""
        } catch (e: Exception) {
            null to e.toString()
        }
    }


    /**
     * Catches Throwable rather than Exception, and passes resolveErrorPair's second element ahead
     * of its first into HttpState.Error.
     */
    suspend fun preSign(productId: String, payChannel: String = "wechat"): HttpState<Pair<PrimePreSignState, String>> {
        return try {
            val response: ContentModel<PrimePreSignState> = primeService.preSubscribe(productId, payChannel).await()
            HttpState.Success(response.content to "")
        } catch (t: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(t)
            HttpState.Error(t, pair.second, pair.first)
        }
    }

    suspend fun getOrder(orderId: String): Pair<PrimeOrder?, String> {
        return try {
            primeService.getOrder(orderId).await() to ""
        } catch (e: Exception) {
            null to e.toString()
        }
    }

    /**
     * A failure returns an empty list, which callers cannot tell apart from having no recipes.
     */
    suspend fun getLastPrimeRecipes(): List<ApiRecipe> {
        return try {
            primeService.getLastPrimeRecipes().await()
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getAllPrimeGoods(): Pair<Pair<List<PrimeGoods>, List<PrimeGoods>>?, String> {
        return try {
            primeService.getAllGoods().await() to ""
        } catch (e: Exception) {
            null to e.toString()
        }
    }

    /**
     * On failure the list is empty rather than null, so callers must check the text to detect an
     * error.
     */
    suspend fun getAllPayChannels(): Pair<List<PayChannel>, String> {
        return try {
            primeService.getPaymentChannels().await() to ""
        } catch (e: Exception) {
            emptyList<PayChannel>() to e.toString()
        }
    }

    suspend fun createOrder(productId: String): Pair<PrimeOrder?, String> {
        return try {
            primeService.createPrimeOrder(productId)
                .await() to ""
        } catch (e: Exception) {
            null to e.toString()
        }
    }

    /**
     * Unwraps content from the ContentModel response, as preSign does.
     */
    suspend fun checkSubscription(productId: String, payChannel: String): Pair<PrimeSignState?, String> {
        return try {
            val response: ContentModel<PrimeSignState> = primeService.checkSubscription(productId, payChannel)
                .await()
            response.content to ""
        } catch (e: Exception) {
            null to e.toString()
        }
    }


}
