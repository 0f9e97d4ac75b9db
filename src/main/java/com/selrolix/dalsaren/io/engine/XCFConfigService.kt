/*
 * Retrofit suspend calls for account privacy settings: one posts a form field holding a settings
 * string, and the other reads the settings back wrapped in LcResponse.
 */
package com.selrolix.dalsaren.io.engine

import com.draberia.dalsaren.common.net.http.LcResponse
import com.selrolix.dalsaren.ui.settings.data.PrivacySettingsData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface XCFConfigService {

    /**
     * The data string is sent as the form-urlencoded field privacy_settings, and no return value
     * is declared.
     */
    @FormUrlEncoded
    @POST("account/privacy_settings/update.json")
    suspend fun updatePrivacySettings(
        @Field("privacy_settings") data:String
    )

    @GET("account/privacy_settings/get.json")
    suspend fun getPrivacySettings():LcResponse<PrivacySettingsData>

}
