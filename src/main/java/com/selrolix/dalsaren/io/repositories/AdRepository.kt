/*
 * Fetches an ad by position and type through a Retrofit service built from the inherited retrofit
 * instance, shared via a single companion instance. getAdAwait awaits the call, casts the response
 * content to LcAdWrapper and returns its ad. The result is wrapped in an HttpState and unwrapped
 * with getOrNull.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.AdService
import com.selrolix.dalsaren.io.engine.LCAd
import com.selrolix.dalsaren.io.engine.LcAdWrapper
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import kotlin.coroutines.cancellation.CancellationException

class AdRepository : XCFApiRepository() {

    companion object {
        val instance: AdRepository = AdRepository()
    }

    val adService = retrofit.create(AdService::class.java)

    /**
     * 获取广告
     */
    suspend fun getAdAwait(adPosition: String, adType: String): LCAd? {
        // Any failure other than cancellation, including a failed cast, becomes an Error state, so callers get null
        // instead of an exception.
        val state = try {
            HttpState.Success((adService.getAd(adPosition, adType).await().content as LcAdWrapper).ad)
        } catch (e: CancellationException) {
            // If this were caught by the Throwable branch, the coroutine would carry on with a
            // null result after its scope was cancelled.
            throw e
        } catch (t: Throwable) {
            val pair = ErrorHttpKtx.parseException(t)
            HttpState.fromThrowable(t)
        }
        return state.getOrNull()
    }

}
