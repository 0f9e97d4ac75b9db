/*
 * Declares the Retrofit endpoints for account binding, login, deletion, follows, calendar notes,
 * membership renewals and reports. Methods returning Call must be executed or enqueued by the
 * caller, while suspend methods return the parsed value and throw on an HTTP error. When
 * InnerContentKeys names one key, SingleConverter parses the entry under that key into the return
 * type. With several keys, a tuple converter fills the Pair or Quadruple by position, and every
 * method here lists its keys in the same order as the tuple's elements. Methods without it are
 * parsed whole or return the raw ResponseBody.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.CalendarMonthOverview
import com.selrolix.dalsaren.model.CalendarYearInfo
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.user.PhoneAuth
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.model.user.RenewalInfo
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.user.WeChatAuth
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.leaderboard.data.Ranking
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XCFUserService {

    @InnerContentKeys("token")
    @POST("account/apply_delete_token_via_phone.json")
    @FormUrlEncoded
    fun applyDeleteTokenViaPhone(@Field("country_code") countryCode: String,
                                 @Field("phone_number") phone: String,
                                 @Field("code") code: String,
                                 @Field("wechat_sk") wechatSk: String?): Call<String>

    @InnerContentKeys("token")
    @POST("account/apply_delete_token_via_wechat.json")
    @FormUrlEncoded
    fun applyDeleteTokenViaWechat(@Field("code") code: String): Call<String>

    @POST("account/bind_phone.json")
    @FormUrlEncoded
    fun bindPhone(@Field("country_code") countryCode: String,
                  @Field("phone_number") phone: String,
                  @Field("code") code: String): Call<ResponseBody>

    @POST("account/bind_wechat.json")
    @FormUrlEncoded
    fun bindWechat(@Field("code") code: String): Call<ResponseBody>

    /**
     * The result is the user entry of the response parsed as User; name, ident and desc are all
     * sent on every call.
     */
    @InnerContentKeys("user")
    @POST("account/update_profile.json")
    @FormUrlEncoded
    fun updateProfile(@Field("name") name: String,
                      @Field("ident") ident: String,
                      @Field("desc") desc: String): Call<User>

    /**
     * Kotlin evaluates default arguments at each call, so token is whatever sk UserRegistry2 holds
     * at that moment; type is sent as 2 unless given.
     */
    @POST("account/logout.json")
    @FormUrlEncoded
    fun logout(@Field("token") token: String = UserRegistry2.instance.sk,
               @Field("type") type: Int = 2): Call<ResponseBody>

    /**
     * Same endpoint as getRawUserDetail, but with no InnerContentKeys the whole body is parsed
     * into UserContent.
     */
    @GET("user/page_detail.json")
    fun getUserDetail(@Query("user_id") userId: String): Call<UserContent>

    /**
     * Returns the unparsed body; the caller owns it and must close it after reading.
     */
    @GET("user/page_detail.json")
    fun getRawUserDetail(@Query("user_id") userId: String): Call<ResponseBody>

    @POST("account/unbind_wechat.json")
    @FormUrlEncoded
    fun unbindWechat(@Field("stub") stub: String = ""): Call<ResponseBody>

    @POST("account/replace_phone.json")
    @FormUrlEncoded
    fun replacePhone(@Field("country_code") countryCode: String,
                     @Field("phone_number") phone: String,
                     @Field("code") code: String): Call<ResponseBody>


    @POST("account/send_replace_phone_verification_code.json")
    @FormUrlEncoded
    fun sendReplacePhoneVerificationCode(@Field("country_code") countryCode: String,
                                         @Field("phone_number") phone: String): Call<ResponseBody>

    @POST("account/send_bind_phone_verification_code.json")
    @FormUrlEncoded
    fun sendBindPhoneVerificationCode(@Field("country_code") countryCode: String,
                                      @Field("phone_number") phone: String): Call<ResponseBody>

    /**
     * A null wechatSk drops the wechat_sk field from the form.
     */
    @POST("account/send_phone_register_verification_code.json")
    @FormUrlEncoded
    fun sendPhoneRegisterVerificationCode(@Field("country_code") countryCode: String,
                                          @Field("phone_number") mobileNumber: String,
                                          @Field("wechat_sk") wechatSk: String?): Call<ResponseBody>


    @POST("account/send_phone_login_verification_code.json")
    @FormUrlEncoded
    fun sendPhoneLoginVerificationCode(@Field("country_code") countryCode: String,
                                       @Field("phone_number") mobileNumber: String,
                                       @Field("wechat_sk") wechatSk: String?): Call<ResponseBody>

    @POST("account/send_phone_delete_verification_code.json")
    @FormUrlEncoded
    fun sendPhoneDeleteVerificationCode(@Field("country_code") countryCode: String,
                                        @Field("phone_number") phone: String): Call<ResponseBody>

    /**
     * The sk and user entries fill the Pair in that order, so first is the sk string and second
     * the User; a null wechatSk omits that field.
     */
    @InnerContentKeys("sk", "user")
    @POST("account/login_via_phone.json")
    @FormUrlEncoded
    fun loginViaPhone(@Field("country_code") countryCode: String,
                      @Field("phone_number") mobileNumber: String,
                      @Field("wechat_sk") wechatSk: String?,
                      @Field("code") pinCode: String): Call<Pair<String, User>>

    @POST("follow/delete.json")
    @FormUrlEncoded
    fun unfollowUser(@Field("user_id") userId: String): Call<ResponseBody>

    @POST("follow/create.json")
    @FormUrlEncoded
    fun followUser(@Field("user_id") userId: String): Call<ResponseBody>

    @POST("account/delete.json")
    @FormUrlEncoded
    fun delete(@Field("token") token: String): Call<ResponseBody>

    /**
     * type defaults to 2, the same default logout uses.
     */
    @POST("account/add_token.json")
    @FormUrlEncoded
    fun addToken(@Field("token") token: String, @Field("type") type: Int = 2): Call<ResponseBody>


    /**
     * First is the wechat entry as WeChatAuth, second the phone entry as PhoneAuth.
     */
    @InnerContentKeys("wechat", "phone")
    @GET("account/auth_info.json")
    fun getAuthInfo(): Call<Pair<WeChatAuth, PhoneAuth>>

    /**
     * size defaults to 15; the users list comes back first and the Cursor second, matching the key
     * order.
     */
    @InnerContentKeys("users", "cursor")
    @GET("follow/paged_following_users.json")
    fun getFollowingUsers(@Query("user_id") userId: String,
                          @Query("cursor") cursor: String,
                          @Query("size") size: Int = 15): Call<Pair<List<User>, Cursor>>

    /**
     * Same paging contract as getFollowingUsers, but against the paged follower endpoint.
     */
    @InnerContentKeys("users", "cursor")
    @GET("follow/paged_follower_users.json")
    fun getFollowedUsers(@Query("user_id") userId: String,
                         @Query("cursor") cursor: String,
                         @Query("size") size: Int = 15): Call<Pair<List<User>, Cursor>>

    @InnerContentKeys("year_info")
    @GET("note/calendar_year_overview.json")
    fun getCalendarYearOverview(@Query("user_id") userId: String): Call<List<CalendarYearInfo>>

    /**
     * Returns the list under overview for one month of the given year, for userId.
     */
    @InnerContentKeys("overview")
    @GET("note/calendar_month_overview.json")
    fun getCalendarMonthOverview(@Query("year") year: Int,
                                 @Query("month") month: Int,
                                 @Query("user_id") userId: String): Call<List<CalendarMonthOverview>>

    /**
     * Same fields and Pair shape as loginViaPhone, sent to the register endpoint instead.
     */
    @InnerContentKeys("sk", "user")
    @POST("account/register_via_phone.json")
    @FormUrlEncoded
    fun registerViaPhone(@Field("country_code") countryCode: String,
                         @Field("phone_number") mobileNumber: String,
                         @Field("wechat_sk") wechatSk: String?,
                         @Field("code") pinCode: String): Call<Pair<String, User>>

    /**
     * The user entry is parsed as PrimeUser here, not as User.
     */
    @GET("user/prime.json")
    @InnerContentKeys("user")
    fun getPrimeUser(): Call<PrimeUser>

    @GET("prime/renewal_list.json")
    @InnerContentKeys("renewals")
    fun getRenewalList(): Call<List<RenewalInfo>>

    @FormUrlEncoded
    @POST("prime/cancel_renewal.json")
    fun cancelRenewal(@Field("platform") platform: String, @Field("contract_code") contractCode: String): Call<ResponseBody>

    /**
     * The four keys fill the Quadruple in order: User, the state entry as Int, then sk and
     * wechat_sk as Strings.
     */
    @POST("account/login_via_wechat.json")
    @FormUrlEncoded
    @InnerContentKeys("user", "state", "sk", "wechat_sk")
    suspend fun loginViaWechat(@Field("code") code: String): Quadruple<User, Int, String, String>

    /**
     * First is the ranking list; second is the current_user_rank entry as a single Ranking.
     */
    @InnerContentKeys("ranking", "current_user_rank")
    @GET("note/user_received_diggs_ranking.json")
    suspend fun getUserReceivedDiggsRanking(): Pair<List<Ranking>, Ranking>

    /**
     * A null userId or cursor leaves that query parameter out; the Pair holds the cursor first and
     * the notes second.
     */
    @InnerContentKeys("cursor", "notes")
    @GET("note/calendar_day_notes.json")
    suspend fun getCalendarDayNotes(@Query("year") year: Int,
                                    @Query("month") month: Int,
                                    @Query("day") day: Int,
                                    @Query("user_id") userId: String?,
                                    @Query("cursor") cursor: String?): Pair<Cursor, List<RecipeCommentNodeData>>

    /**
     * Suspend twin of getFollowingUsers: cursor may be null, and size has no default, so every
     * caller must pass it.
     */
    @InnerContentKeys("users", "cursor")
    @GET("follow/paged_following_users.json")
    suspend fun getFollowingUsersSuspend(@Query("user_id") userId: String,
                                         @Query("cursor") cursor: String?,
                                         @Query("size") size: Int): Pair<List<User>, Cursor>

    /**
     * Unwraps the reasons array as plain strings.
     */
    @InnerContentKeys("reasons")
    @GET("report/reasons.json")
    suspend fun getReportTags(): List<String>

    /** The report page's report: [images] are the uploaded pictures' idents, comma separated. */
    @FormUrlEncoded
    @POST("report.json")
    suspend fun report(@Field("id") id: Int,
                       @Field("resource_type") type: Int,
                       @Field("reason") reason: String,
                       @Field("content") content: String,
                       @Field("images") images: String): ResponseBody

}
