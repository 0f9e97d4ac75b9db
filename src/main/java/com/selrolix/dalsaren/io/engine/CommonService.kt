/*
 * Declares a Retrofit GET for the configuration JSON whose result is a Triple of three Policy
 * values, annotated with three inner content keys.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import kotlin.Triple
import retrofit2.Call
import retrofit2.http.GET

interface CommonService {

    @GET("configuration/get.json")
    @InnerContentKeys("prime_policy", "privacy_policy", "user_policy")
    fun getPolicyConfiguration(): Call<Triple<Policy, Policy, Policy>>

}
