/*
 * Declares the app's Retrofit endpoints for WeChat and phone sign-in, account binding, profile
 * editing, following, and calendar overviews and notes. Each method returns an unexecuted Call
 * that the caller must run. POST methods send their arguments as a form body, and GET methods send
 * them as query parameters. Where a method returns a Pair or Quadruple, its @JsonKeys names are
 * listed in the same order as the component types. The phone flows come in pairs: a send-code
 * request, then a bind, replace, register or login request with the same number plus the code.
 */
package app.feed.api

import app.base2.Quadruple
import app.common.device.DeviceInfo.deviceId
import app.feed.api.annotations.JsonKeys
import com.selrolix.dalsaren.model.CalendarMonthOverview
import com.selrolix.dalsaren.model.CalendarYearInfo
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.PhoneAuth
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.user.WeChatAuth
import common.EmptyResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The default arguments (type = 2, size = 15, token = deviceId, an empty stub) are supplied by
 * Kotlin at the call site. Retrofit therefore always receives a value for those fields unless the
 * caller overrides it.
 */
interface ActionItemProvider {

    /**
     * 微信登录
     */
    @POST("account/login_via_wechat.json")
    @FormUrlEncoded
    @JsonKeys("user", "state", "sk", "wechat_sk")
    fun loginViaWechat(@Field("code") code: String): Call<Quadruple<User, Int, String, String?>>

    /**
     * 绑定微信
     */
    @POST("account/bind_wechat.json")
    @FormUrlEncoded
    fun bindWechat(@Field("code") code: String): Call<EmptyResult>

    /**
     * 解绑微信
     */
    @POST("account/unbind_wechat.json")
    @FormUrlEncoded
    fun unbindWechat(@Field("stub") stub: String = ""): Call<EmptyResult>

    /**
     * 关注用户
     */
    @POST("follow/create.json")
    @FormUrlEncoded
    fun follow(@Field("user_id") id: String): Call<EmptyResult>

    /**
     * 更新个人资料
     */
    @POST("account/update_profile.json")
    @FormUrlEncoded
    @JsonKeys("user")
    fun updateProfile(@Field("name") name: String, @Field("ident") ident: String, @Field("desc") desc: String): Call<User>


    /**
     * 获取用户信息
     */
    @GET("user/page_detail.json")
    fun getUserDetail(
            @Query("user_id") user_ids: String
    ): Call<UserContent>

    /**
     * 获取授权信息
     */
    @GET("account/auth_info.json")
    @JsonKeys("wechat", "phone")
    fun getAuthInfo(): Call<Pair<WeChatAuth, PhoneAuth>>

    /**
     * 获取年历
     */
    @GET("note/calendar_year_overview.json")
    @JsonKeys("year_info")
    fun getCalendarYearInfo(
            @Query("user_id") user_id: String
    ): Call<List<CalendarYearInfo>>

    /**
     * 获取月历
     */
    @GET("note/calendar_month_overview.json")
    @JsonKeys("overview")
    fun getCalendarMonthOverview(
            @Query("year") year: Int,
            @Query("month") month: Int,
            @Query("user_id") user_id: String
    ): Call<List<CalendarMonthOverview>>

    /**
     * 获取日历
     */
    @GET("note/calendar_day_notes.json")
    @JsonKeys("cursor", "notes")
    fun getCalendarDayNotes(
            @Query("year") year: Int,
            @Query("month") month: Int,
            @Query("day") day: Int,
            @Query("user_id") user_id: String,
            @Query("cursor") cursor: String
    ): Call<Pair<Cursor, List<DraroDor>>>

    /**
     * 退出登录
     */
    @POST("account/logout.json")
    @FormUrlEncoded
    fun logout(
            @Field("token") token: String = deviceId,
            @Field("type") type: Int = 2
    ): Call<EmptyResult>

    /**
     * 添加 Token
     */
    @POST("account/add_token.json")
    @FormUrlEncoded
    fun addToken(@Field("token") token: String, @Field("type") type: Int = 2): Call<EmptyResult>

    /**
     * 获取关注列表
     */
    @GET("follow/paged_following_users.json")
    @JsonKeys("users", "cursor")
    fun getFollowingUsers(@Query("user_id") user_id: String, @Query("cursor") cursor: String, @Query("size") size: Int = 15): Call<Pair<List<User>, Cursor>>

    /**
     * 获取粉丝列表
     */
    @GET("follow/paged_follower_users.json")
    @JsonKeys("users", "cursor")
    fun getFollowedUsers(@Query("user_id") user_id: String, @Query("cursor") cursor: String, @Query("size") size: Int = 15): Call<Pair<List<User>, Cursor>>

    /**
     * 取消关注
     */
    @POST("follow/delete.json")
    @FormUrlEncoded
    fun unfollow(@Field("user_id") id: String): Call<EmptyResult>

    /**
     * Sends a code for binding a phone. bindPhone must later get the same country_code and
     * phone_number, plus the code the user receives.
     */
    @POST("account/send_bind_phone_verification_code.json")
    @FormUrlEncoded
    fun sendBindPhoneVerificationCode(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String
    ): Call<EmptyResult>

    /**
     * Returns EmptyResult, so success can only be judged from the call's response status, not from
     * any returned data.
     */
    @POST("account/bind_phone.json")
    @FormUrlEncoded
    fun bindPhone(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("code") code: String
    ): Call<EmptyResult>

    /**
     * Uses the code sent by sendReplacePhoneVerificationCode. The number passed here should match
     * the one used in that request.
     */
    @POST("account/replace_phone.json")
    @FormUrlEncoded
    fun replacePhone(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("code") code: String
    ): Call<EmptyResult>

    /**
     * Starts the replace-phone flow. Unlike the register and login senders, it carries no
     * wechat_sk.
     */
    @POST("account/send_replace_phone_verification_code.json")
    @FormUrlEncoded
    fun sendReplacePhoneVerificationCode(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String
    ): Call<EmptyResult>

    /**
     * wechat_sk is non-null here, while loginViaWechat returns its fourth component as String?. A
     * caller passing that value on must handle null first. The result keys "sk" and "user" map to
     * the String and User components.
     */
    @POST("account/register_via_phone.json")
    @FormUrlEncoded
    @JsonKeys("sk", "user")
    fun registerViaPhone(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("wechat_sk") wechat_sk: String,
            @Field("code") code: String
    ): Call<Pair<String, User>>

    @POST("account/login_via_phone.json")
    @FormUrlEncoded
    @JsonKeys("sk", "user")
    fun loginViaPhone(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("wechat_sk") wechat_sk: String?,
            @Field("code") code: String
    ): Call<Pair<String, User>>

    /**
     * Requires a non-null wechat_sk, matching registerViaPhone. The same three values should be
     * sent again there, together with the received code.
     */
    @POST("account/send_phone_register_verification_code.json")
    @FormUrlEncoded
    fun sendPhoneRegisterVerificationCode(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("wechat_sk") wechat_sk: String
    ): Call<EmptyResult>

    /**
     * wechat_sk may be null and is then omitted from the request, mirroring loginViaPhone, which
     * completes this flow.
     */
    @POST("account/send_phone_login_verification_code.json")
    @FormUrlEncoded
    fun sendPhoneLoginVerificationCode(
            @Field("country_code") country_code: String,
            @Field("phone_number") phone_number: String,
            @Field("wechat_sk") wechat_sk: String?
    ): Call<EmptyResult>
}
