/*
 * Calls the common settings service to send a privacy toggle as a JSON body and to fetch privacy
 * settings and the three policies. The fetches wrap the outcome in HttpState and hand back
 * getOrNull of it.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.Policy
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFCommonService
import com.selrolix.dalsaren.ui.settings.data.PrivacySettings

class CommonRepository : XCFApiRepository() {

    private val service = retrofit.create(XCFCommonService::class.java)

    /**
     * Errors are not caught here, so they propagate to the caller.
     */
    suspend fun updatePersonalizedRecommend(enable:Boolean) {
        // Gson serializes this to a one-key object; for example, enable=true gives
        // {"personalized_recommend":true}.
        val params = mapOf("personalized_recommend" to enable)
        service.updatePrivacySettings(
            gson.toJson(params)
        )
    }

    suspend fun getPrivacySettings(): PrivacySettings? {
        return try {
            HttpState.Success(service.getPrivacySettings())
        } catch (e: Throwable) {
            ErrorHttpKtx.resolveErrorPair(e).let { (error, header) -> HttpState.fromThrowable(e) }
        }.getOrNull()
    }

    /**
     * The three policies come back in the order getPolicies returns them.
     */
    suspend fun getAgreementConfiguration(): Triple<Policy, Policy, Policy>? {
        return try {
            HttpState.Success(service.getPolicies())
        } catch (e: Throwable) {
            ErrorHttpKtx.resolveErrorPair(e).let { (error, header) -> HttpState.fromThrowable(e) }
        }.getOrNull()
    }

    companion object { val instance: CommonRepository = CommonRepository() }
}
