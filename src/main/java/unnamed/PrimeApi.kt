/*
 * Declares the membership and order endpoints as a Retrofit interface. Each method maps to one
 * server path, with GET parameters sent as query strings and POST ones as form fields. Suspend
 * methods hand their decoded result straight to the calling coroutine. Methods that return Call
 * send nothing until the caller executes or enqueues them. createOrder is keyed by a goods id,
 * while getOrder and requestPayCredential take an order id.
 */
package unnamed

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.ContentModel
import com.selrolix.dalsaren.model.prime.PlanList
import com.selrolix.dalsaren.model.prime.PrimeHomeCategory
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimePreSignState
import com.selrolix.dalsaren.model.user.PrimeSignState
import com.selrolix.dalsaren.pay.PayCredential
import com.selrolix.dalsaren.ui.prime.model.PrimeOrder
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The prime (membership) endpoints as io.repositories.PrimeRepository calls them; the same server
 * paths as ui.prime.PrimeService, plus the promotion texts of the prime pages.
 */
interface PrimeApi {
    /** The promotion of one page ([key]: recipe_detail, plan_list or prime_home_category). */
    @InnerContentKeys("recipe_detail", "plan_list", "prime_home_category")
    @GET("prime/promotion.json")
    suspend fun getPromotion(@Query("key") key: String): Triple<RecipeDetail?, PlanList?, PrimeHomeCategory?>

    /**
     * Returns a Call rather than suspending, so the check runs only when the caller executes it.
     * The contract code and channel go as query parameters.
     */
    @GET("prime/check_subscription.json")
    fun checkSubscription(
        @Query("contract_code") contractCode: String,
        @Query("channel") channel: String
    ): Call<ContentModel<PrimeSignState>>

    /**
     * FormUrlEncoded is needed because Retrofit rejects Field parameters without it. goods_id and
     * channel form the body, and the call suspends until the wrapped answer arrives.
     */
    @FormUrlEncoded
    @POST("prime/pre_subscribe.json")
    suspend fun preSign(
        @Field("goods_id") goodsId: String,
        @Field("channel") payChannel: String
    ): ContentModel<PrimePreSignState>

    /**
     * Takes no parameters and reads the answer as a list of recipes.
     */
    @InnerContentKeys("recipes")
    @GET("recipe/get_last_prime_recipes.json")
    fun getLastPrimeRecipes(): Call<List<ApiRecipe>>

    @InnerContentKeys("order")
    @GET("order/get.json")
    fun getOrder(@Query("order_id") orderId: String): Call<PrimeOrder>

    /**
     * The goods id goes as a form field, so FormUrlEncoded must stay with the Field parameter.
     */
    @InnerContentKeys("order")
    @FormUrlEncoded
    @POST("order/prime/create.json")
    fun createOrder(@Field("goods_id") goodsId: String): Call<PrimeOrder>

    /**
     * The order id and pay channel are both sent as form fields of one POST.
     */
    @InnerContentKeys("credential")
    @FormUrlEncoded
    @POST("order/request_credential.json")
    fun requestPayCredential(
        @Field("order_id") orderId: String,
        @Field("channel") channel: String
    ): Call<PayCredential>
}
