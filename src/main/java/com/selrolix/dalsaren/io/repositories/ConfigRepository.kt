/*
 * Lazily created singleton repository that writes account privacy settings as JSON through the
 * config service and reads them back as plain data or null.
 */
package com.selrolix.dalsaren.io.repositories

import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.net.http.HttpState
import com.selrolix.dalsaren.ui.settings.data.PrivacySettingsData

class ConfigRepository: XCFApiRepository() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent getInstance calls share one
         * instance.
         */
        private val instanceLazy = lazy { ConfigRepository() }

        fun getInstance(): ConfigRepository {
            return instanceLazy.value
        }
    }

    suspend fun updatePersonalizedRecommend(personalizedRecommend:Boolean){
        // Sends a one-key JSON object as the privacy_settings field, so true becomes
        // {"personalized_recommend":true}; exceptions propagate.
        getConfigService().updatePrivacySettings(gson.toJson(mapOf("personalized_recommend" to personalizedRecommend)))
    }

    suspend fun getPrivacySettings():PrivacySettingsData?{
        // Wrap the request result; ordinary exceptions become an error state with an empty message
        val state = try {
            HttpState.Success(getConfigService().getPrivacySettings())
        } catch (e: Exception) {
            HttpState.Error("", e)
        }
        // HttpState.handle decides the outcome, and this returns its data, or null when handle
        // returns null.
        return HttpState.handle(state)?.data
    }

}
