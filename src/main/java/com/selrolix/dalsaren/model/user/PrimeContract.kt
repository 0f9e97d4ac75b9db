/*
 * Prime contract read from JSON, with contract_type and contract_id mapped to type and id, plus
 * its goods.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.ui.prime.PrimeGoods

data class PrimeContract(
    @SerializedName("contract_type")
    val type: String,
    @SerializedName("contract_id")
    val id: String,
    val goods: PrimeGoods
): BaseModel()
