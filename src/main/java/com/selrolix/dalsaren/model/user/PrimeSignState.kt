/*
 * Holds a contract code and a contract state read from the contract_code and contract_state JSON
 * fields.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class PrimeSignState(
    @SerializedName("contract_code")
    val code: String,
    @SerializedName("contract_state")
    val state: String
): BaseModel()
