/*
 * Declares Retrofit suspend endpoints that load the three policies and read or write the account's
 * privacy settings.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.ui.settings.data.PrivacySettings
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface XCFCommonService {

    /**
     * The three keys line up, in order, with the three Triple slots.
     */
    @GET("configuration/get.json")
    @InnerContentKeys(keys = ["prime_policy", "privacy_policy", "user_policy"])
    suspend fun getPolicies(): Triple<Policy, Policy, Policy>


    /**
     * The whole settings object travels in one form field as a String, so the caller has to encode
     * it before calling.
     */
    @POST("account/privacy_settings/update.json")
    @FormUrlEncoded
    suspend fun updatePrivacySettings(@Field("privacy_settings") settings: String)

    @GET("account/privacy_settings/get.json")
    @InnerContentKeys(keys = ["privacy_settings"])
    suspend fun getPrivacySettings(): PrivacySettings
}
