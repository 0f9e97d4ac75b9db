/*
 * Declares the Retrofit endpoints for the prime membership flow: goods listing, order creation and
 * lookup, payment credentials and channels, subscription pre-signing and checking, and recent
 * prime recipes. The calls are linked by their parameters. requestCredential and getOrder take an
 * order id, and checkSubscription takes a contract code plus channel. Each method returns an
 * unexecuted Call, so the caller chooses when to run it, synchronously or not.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.ContentModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimePreSignState
import com.selrolix.dalsaren.model.user.PrimeSignState
import com.selrolix.dalsaren.pay.PayCredential
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PrimeService {
    /**
     * Two keys are declared here, and the result is a Pair of two goods lists rather than one
     * list.
     */
    @InnerContentKeys(keys = ["non_renewal", "automatic_renewal"])
    @GET("goods/prime/get_all.json")
    fun getAllGoods(): Call<Pair<List<PrimeGoods>, List<PrimeGoods>>>

    @InnerContentKeys(keys = ["order"])
    @FormUrlEncoded
    @POST("order/prime/create.json")
    fun createPrimeOrder(
        @Field("goods_id") goodsId: String
    ): Call<PrimeOrder>

    /**
     * preSubscribe and checkSubscription have no InnerContentKeys annotation and return the
     * ContentModel wrapper itself.
     */
    @FormUrlEncoded
    @POST("prime/pre_subscribe.json")
    fun preSubscribe(
        @Field("goods_id") goodsId: String,
        @Field("channel") payChannel: String
    ): Call<ContentModel<PrimePreSignState>>

    /**
     * The contract code and channel are sent as URL query parameters, not as form fields.
     */
    @GET("prime/check_subscription.json")
    fun checkSubscription(
        @Query("contract_code") contractCode: String,
        @Query("channel") channel: String
    ): Call<ContentModel<PrimeSignState>>


    @InnerContentKeys(keys = ["order"])
    @GET("order/get.json")
    fun getOrder(@Query("order_id") orderId: String): Call<PrimeOrder>

    /**
     * The order id and the channel are both sent in the form body, and the result is read from the
     * "credential" key.
     */
    @InnerContentKeys(keys = ["credential"])
    @FormUrlEncoded
    @POST("order/request_credential.json")
    fun requestCredential(
        @Field("order_id") orderId: String, @Field("channel") channel: String
    ): Call<PayCredential>

    @InnerContentKeys(keys = ["payment_channels"])
    @GET("order/payment_channels.json")
    fun getPaymentChannels(): Call<List<PayChannel>>


    @InnerContentKeys(keys = ["recipes"])
    @GET("recipe/get_last_prime_recipes.json")
    fun getLastPrimeRecipes(): Call<List<ApiRecipe>>
}
