/*
 * User profile with an integer id, a prime flag, Prime details, a url and an optional contract
 * from prime_contract.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class PrimeUser(
    val id: Int,
    val image: RemotePic,
    val is_prime: Boolean,
    val name: String,
    val prime: Prime,
    val url: String,
    @SerializedName("prime_contract")
    val primeContract: PrimeContract?
): BaseModel()
