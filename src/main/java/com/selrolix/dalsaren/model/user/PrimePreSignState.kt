/*
 * Holds a contract code and a pre-subscribe id read from the contract_code and pre_subscribe_id
 * JSON fields.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class PrimePreSignState(
    @SerializedName("contract_code")
    val code: String,
    @SerializedName("pre_subscribe_id")
    val preSubscribeId: String
): BaseModel()
