/*
 * Wraps the user-related endpoints of XCFUserService in one shared repository, turning each call
 * into the form its caller consumes: an RxJava Observable, a suspend result, an HttpState, or a
 * code/message pair. The Observable methods share one bridge: the request is enqueued, an HTTP
 * error from ErrorHttpKtx.createException or a transport failure becomes onError, a body becomes
 * onNext, and a missing body becomes onComplete. The suspend methods await the call and catch
 * failures into HttpState.fromThrowable, then unwrap it with getOrDefault or getOrNull where the
 * caller wants a plain value. Pair results use 1000 on success and 1001 on failure. The service
 * proxy is built once per repository, and the companion keeps a single eagerly created instance.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFUserService
import com.selrolix.dalsaren.model.CalendarMonthOverview
import com.selrolix.dalsaren.model.CalendarYearInfo
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.user.PhoneAuth
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.user.WeChatAuth
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.leaderboard.data.Ranking
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.util.TrackUtil
import io.reactivex.Observable
import okhttp3.ResponseBody
import com.selrolix.dalsaren.model.user.RenewalInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Query

/**
 * Takes the shared retrofit instance from XCFApiRepository, so every endpoint here uses that base
 * configuration.
 */
class UserRepository : XCFApiRepository() {

    /**
     * Created once when the repository is constructed and reused by every method; service exposes
     * the same proxy for callers that need endpoints not wrapped here.
     */
    private val userService = retrofit.create(XCFUserService::class.java)
    val service: XCFUserService get() = userService

    /** Sends [call]; a failed request throws. */
    suspend fun <T : Any> send(call: Call<T>): T = call.await()

    /**
     * Nothing is caught here, so a failed request reaches the caller as an exception rather than
     * as an empty list.
     */
    suspend fun getRenewalList(): List<RenewalInfo> = userService.getRenewalList().await()

    /**
     * The avatar, username and signature go to the service unchanged, in that order, and the
     * updated User is emitted once.
     */
    fun updateProfile(
        avatar: String,
        username: String,
        signature: String
    ) = Observable.create<User> { emitter ->
        userService.updateProfile(avatar, username, signature)
            .enqueue(object : Callback<User> {
                // After an onNext the bridge never calls onComplete, so subscribers get one value
                // and no completion; operators that wait for completion, such as toList, would not
                // finish.
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // The error check comes first and returns early, so an error response is never
                    // read as a body even when one is present.
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    // Retrofit gives a null body for responses with no content, and in that case
                    // the stream completes without a value instead of emitting null, which RxJava
                    // forbids.
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }

                // Network and conversion failures come in here rather than through onResponse, so
                // both kinds of failure reach the subscriber through onError.
                override fun onFailure(call: Call<User>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    fun sendCode(phone: String) = Observable.create<ResponseBody> { emitter ->
        userService.unfollowUser(phone)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * The service takes the code before the phone number, which is the reverse of this method's
     * parameter order; a null vToken is passed through as given.
     */
    fun sendPhoneCode(phone: String, vCode: String, vToken: String? = null) = Observable.create<ResponseBody> { emitter ->
        userService.sendPhoneLoginVerificationCode(vCode, phone, vToken)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * Same bridge and argument order as sendPhoneCode, sent through the register verification
     * endpoint instead.
     */
    fun sendVerifyCode(phone: String, vCode: String, vToken: String? = null) = Observable.create<ResponseBody> { emitter ->
        userService.sendPhoneRegisterVerificationCode(vCode, phone, vToken)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * Only the outcome of the request matters here: its response body is discarded, and a success
     * always yields the same fixed pair.
     */
    suspend fun sendDeleteCode(code: String, token: String): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            userService.sendPhoneDeleteVerificationCode(code, token).await()
            // The message is a fixed string and does not depend on the server's reply.
            HttpState.Success(1000 to "发送成功")
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // getOrDefault is given 1001 paired with an empty message as its fallback, so a failed
        // send loses the server's error text; compare getDeleteWxToken, which keeps it.
        return state.getOrDefault { 1001 to "" }
    }

    /**
     * replace chooses the endpoint: false sends the code for a first binding, true sends it for
     * replacing an already bound phone. Either way the result is the same fixed pair.
     */
    suspend fun sendBindPhoneCode(code: String, token: String, replace: Boolean): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            if (!replace) {
                userService.sendBindPhoneVerificationCode(code, token).await()
            } else {
                userService.sendReplacePhoneVerificationCode(code, token).await()
            }
            HttpState.Success(1000 to "发送成功")
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrDefault { 1001 to "" }
    }

    /**
     * The four values are passed to loginViaPhone with the code before the phone number; the body
     * it emits pairs a String with the logged-in User.
     */
    fun loginWithCode(phone: String, vCode: String, vToken: String? = null, tcVToken: String) = Observable.create<Pair<String, User>> { emitter ->
        userService.loginViaPhone(vCode, phone, vToken, tcVToken)
            .enqueue(object : Callback<Pair<String, User>> {
                override fun onResponse(call: Call<Pair<String, User>>, response: Response<Pair<String, User>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }
                override fun onFailure(call: Call<Pair<String, User>>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * Returns true only when the request completes without an exception; any Exception yields
     * false, and throwables that are not Exceptions still propagate.
     */
    suspend fun logout(): Boolean {
        try {
            userService.logout().await()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * loginViaWechat is called directly as a suspend function, without await, and its Quadruple is
     * wrapped unchanged in Success.
     */
    suspend fun loginViaWeChat(code: String): HttpState<Quadruple<User, Int, String, String>> {
        return try {
            HttpState.Success(userService.loginViaWechat(code))
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    /**
     * Takes the same four values as loginWithCode but sends them to registerViaPhone; the results
     * are handled in the same way.
     */
    fun loginWithPhone(phone: String, vCode: String, vToken: String? = null, tcVToken: String) = Observable.create<Pair<String, User>> { emitter ->
        userService.registerViaPhone(vCode, phone, vToken, tcVToken)
            .enqueue(object : Callback<Pair<String, User>> {
                override fun onResponse(call: Call<Pair<String, User>>, response: Response<Pair<String, User>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }
                override fun onFailure(call: Call<Pair<String, User>>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * The pair from the service is passed on unchanged in Success; any throwable becomes the
     * failure state.
     */
    suspend fun getReceiverDiggRanking(): HttpState<Pair<List<Ranking>, Ranking>> {
        return try {
            HttpState.Success(userService.getUserReceivedDiggsRanking())
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    /**
     * The default id is read from UserRegistry2 on each call, so it reflects the user stored at
     * call time and not the one stored when the repository was built.
     */
    suspend fun getUserContent(id: String = UserRegistry2.id): UserContent? {
        // An empty id short-circuits to null without a request; otherwise a failed request throws
        // to the caller.
        if (id.isEmpty()) return null
        return userService.getUserDetail(id).await()
    }

    suspend fun getPrimeUser(): PrimeUser = userService.getPrimeUser().await()

    /**
     * The arguments go straight to the suspend service call, which uses a page size of 15 unless
     * told otherwise; errors are not caught here.
     */
    suspend fun getFollowingPageSuspend(@Query("user_id") id: String,
                                        @Query("cursor") cursor: String,
                                        @Query("size") size: Int = 15): Pair<List<User>, Cursor> = userService.getFollowingUsersSuspend(id, cursor, size)

    /**
     * Emits the page of users together with the next cursor as a plain String, so callers do not
     * deal with Cursor objects.
     */
    fun getFollowingPage(id: String, cursor: String) = Observable.create<Pair<List<User>, String>> { emitter ->
        userService.getFollowingUsers(id, cursor)
            .enqueue(object : Callback<Pair<List<User>, Cursor>> {
                override fun onResponse(call: Call<Pair<List<User>, Cursor>>, response: Response<Pair<List<User>, Cursor>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        // A null nextCursor becomes an empty string; for example, a last page with
                        // three users emits (those three users, "").
                        emitter.onNext(Pair(body.first, body.second.nextCursor ?: ""))
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<Pair<List<User>, Cursor>>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * Same mapping as getFollowingPage, applied to getFollowedUsers.
     */
    fun getFollowerPage(id: String, cursor: String) = Observable.create<Pair<List<User>, String>> { emitter ->
        userService.getFollowedUsers(id, cursor)
            .enqueue(object : Callback<Pair<List<User>, Cursor>> {
                override fun onResponse(call: Call<Pair<List<User>, Cursor>>, response: Response<Pair<List<User>, Cursor>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(Pair(body.first, body.second.nextCursor ?: ""))
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<Pair<List<User>, Cursor>>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * On success the second element is the string returned by the service; on failure it is the
     * error message that getErrorMessage takes from the exception.
     */
    suspend fun getDeleteWxToken(token: String): Pair<Int, String> {
        return try {
            1000 to userService.applyDeleteTokenViaWechat(token).await()
        } catch (e: Exception) {
            // ignoreError is called on the exception before its message is read; the method
            // returns normally in either case.
            e.ignoreError()
            1001 to e.getErrorMessage()
        }
    }

    /**
     * The fourth argument to applyDeleteTokenViaPhone is always an empty string.
     */
    suspend fun getDeletePhoneToken(phone: String, code: String, token: String): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            // Unlike getDeleteWxToken, a failure here falls back to an empty message rather than
            // the error text.
            HttpState.Success(1000 to userService.applyDeleteTokenViaPhone(phone, code, token, "").await())
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrDefault { 1001 to "" }
    }

    /**
     * The date string is passed to the service unchanged.
     */
    suspend fun getCalendarYearOverview(date: String): List<CalendarYearInfo> {
        val state: HttpState<List<CalendarYearInfo>> = try {
            HttpState.Success(userService.getCalendarYearOverview(date).await())
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // A failed request and a year with no entries both come back as an empty list, so callers
        // cannot tell them apart.
        return state.getOrDefault { emptyList() }
    }

    /**
     * Unlike the year overview, the HttpState is returned as is, so callers can tell a failure
     * from an empty month.
     */
    suspend fun getCalendarMonthOverview(year: Int, month: Int, id: String?): HttpState<List<CalendarMonthOverview>> {
        return try {
            // A null id is sent as an empty string, never omitted.
            HttpState.Success(userService.getCalendarMonthOverview(year, month, id.orEmpty()).await())
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    /**
     * The arguments go straight through to getCalendarDayNotes, where userId and cursor may be
     * null; the result pairs the cursor first and the comment nodes second, and errors propagate.
     */
    suspend fun getDayComments(@Query("year") year: Int,
                               @Query("month") month: Int,
                               @Query("day") day: Int,
                               @Query("user_id") userId: String?,
                               @Query("cursor") cursor: String?): Pair<Cursor, List<RecipeCommentNodeData>> = userService.getCalendarDayNotes(year, month, day, userId, cursor)

    /**
     * Returns null on any failure, so a null result means the request failed and not that no auth
     * is bound.
     */
    suspend fun getAuthInfo(): Pair<WeChatAuth, PhoneAuth>? {
        val state: HttpState<Pair<WeChatAuth, PhoneAuth>> = try {
            HttpState.Success(userService.getAuthInfo().await())
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrNull()
    }

    /**
     * isFollow chooses the follow or the unfollow endpoint, and the response body is discarded.
     */
    suspend fun setFollowState(isFollow: Boolean, followedUserId: String): Boolean? {
        val state: HttpState<Boolean> = try {
            if (isFollow) {
                userService.followUser(followedUserId).await()
            } else {
                userService.unfollowUser(followedUserId).await()
            }
            // A success is always true, so a non-null result means the request went through and
            // null means it failed.
            HttpState.Success(true)
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrNull()
    }

    /**
     * Unlike setFollowState, this emits the raw response body through the Observable bridge.
     */
    fun followUser(id: String) : Observable<ResponseBody> {
        // The tracking event fires as soon as followUser is called, before subscription, so it is
        // recorded even if the Observable is never subscribed to or the request fails.
        TrackUtil.trackEvent("add_follow", "user_id" to UserRegistry2.id, "followed_user_id" to id)
        // The request is sent only when the Observable is subscribed, and again on each new
        // subscription.
        return Observable.create { emitter ->
            userService.followUser(id)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        ErrorHttpKtx.createException(response)?.let {
                            emitter.onError(it)
                            return
                        }
                        val body = response.body() // nullable
                        if (body != null) {
                            emitter.onNext(body)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    /** Unfollows [id] (follow/delete.json); the counterpart of [followUser], without its tracking event. */
    fun unfollow(id: String): Observable<ResponseBody> {
        return Observable.create { emitter ->
            userService.unfollowUser(id)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        ErrorHttpKtx.createException(response)?.let {
                            emitter.onError(it)
                            return
                        }
                        val body = response.body()
                        if (body != null) {
                            emitter.onNext(body)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    /**
     * The token goes to the delete endpoint; a success gives 1000 with an empty message and any
     * failure gives the 1001 fallback.
     */
    suspend fun deleteUser(token: String): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            userService.delete(token).await()
            HttpState.Success(1000 to "")
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrDefault { 1001 to "" }
    }

    /**
     * The code goes to bindWechat, and its response body is not used.
     */
    suspend fun bindWeChat(code: String): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            userService.bindWechat(code).await()
            HttpState.Success(1000 to "")
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrDefault { 1001 to "" }
    }

    /**
     * replace picks bindPhone or replacePhone, and both take the same three arguments.
     */
    suspend fun bindPhone(code: String, vCode: String, vToken: String, replace: Boolean): Pair<Int, String> {
        return try {
            if (!replace) {
                userService.bindPhone(code, vCode, vToken).await()
            } else {
                userService.replacePhone(code, vCode, vToken).await()
            }
            // The success message depends on replace: one fixed string for a first binding and
            // another for a replacement.
            1000 to if (!replace) "绑定成功" else "更换成功"
        } catch (e: Exception) {
            // As in getDeleteWxToken, the error is passed to ignoreError and its message is kept
            // in the 1001 pair.
            e.ignoreError()
            1001 to e.getErrorMessage()
        }
    }

    /**
     * The default id comes from UserRegistry2.userId, not the UserRegistry2.id that getUserContent
     * uses, and the unparsed response body is emitted.
     */
    fun getRawData(id: String = UserRegistry2.userId) = Observable.create<ResponseBody> { emitter ->
        userService.getRawUserDetail(id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    val body = response.body() // nullable
                    if (body != null) {
                        emitter.onNext(body)
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    emitter.onError(t)
                }
            })
    }

    /**
     * Unbinding takes no arguments and reports only success or failure: 1000 or the 1001 fallback,
     * both with an empty message.
     */
    suspend fun unbindWx(): Pair<Int, String> {
        val state: HttpState<Pair<Int, String>> = try {
            userService.unbindWechat().await()
            HttpState.Success(1000 to "")
        } catch (e: Throwable) {
            val error = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrDefault { 1001 to "" }
    }

    /** The reasons the report page offers. */
    suspend fun getReportTags(): HttpState<List<String>> = try {
        HttpState.Success(userService.getReportTags())
    } catch (e: Throwable) {
        HttpState.fromThrowable(e)
    }

    /**
     * The service result is discarded, and any throwable becomes the failure state; it is not
     * passed through ErrorHttpKtx first.
     */
    suspend fun report(id: Int, type: Int, reason: String, text: String, ident: String): HttpState<Unit> = try {
        userService.report(id, type, reason, text, ident)
        HttpState.Success(Unit)
    } catch (e: Throwable) {
        HttpState.fromThrowable(e)
    }

    /**
     * The single instance is created when the companion is first initialized, and every accessor
     * returns that same object.
     */
    companion object {
        val instance: UserRepository
            /**
             * Renaming the getter keeps its JVM name from being getInstance, which would clash
             * with the getInstance() function below; Java callers reach the property as
             * instanceValue().
             */
            @JvmName("instanceValue") get() = getInstance()


        /**
         * The property is declared after instance, which is safe because instance has no backing
         * field and reads INSTANCE only when called.
         */
        private val INSTANCE = UserRepository()

        fun getInstance(): UserRepository {
            return INSTANCE
        }
    }
}
