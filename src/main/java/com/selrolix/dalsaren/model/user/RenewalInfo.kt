/*
 * Carries renewal details parsed by Gson; annotated properties map snake_case JSON keys, while the
 * unannotated platform reads the key of the same name.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class RenewalInfo(
    @SerializedName("close_enable")
    val closeEnable: Boolean?,
    @SerializedName("contract_code")
    val contractCode: String?,
    @SerializedName("display_expires_time")
    val displayExpiresTime: String?,
    @SerializedName("display_next_renew_time")
    val displayNextRenewTime: String?,
    @SerializedName("display_platform")
    val displayPlatform: String?,
    val platform: String?
) : BaseModel()
