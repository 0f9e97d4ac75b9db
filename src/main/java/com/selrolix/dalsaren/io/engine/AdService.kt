/*
 * Declares one Retrofit GET that fetches an ad by type and target id, parsed as a ContentModel
 * holding an LcAdWrapper.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.model.ContentModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AdService {
    @GET("ads/get.json")
    fun getAd(@Query("ad_type") type: String, @Query("target_id") id: String): Call<ContentModel<LcAdWrapper>>
}
