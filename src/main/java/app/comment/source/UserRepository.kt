/*
 * Exposes user account operations to callers either as RxJava Observables or as suspend functions
 * over the API from BaseRepository. Each Observable method passes this repository and its
 * arguments to a dedicated source object given to Observable.create, so that source runs once for
 * each subscriber. The suspend methods await the API call directly and catch every Exception. A
 * failure becomes null, an empty list, or 1001 paired with the ApiException message (empty for
 * other exceptions); success gives 1000. One shared instance is built lazily in the companion
 * object.
 */
package app.comment.source

import app.account.CurrentUser
import app.base.ApiException
import app.base.BaseRepository
import app.base2.Quadruple
import com.selrolix.dalsaren.model.CalendarMonthOverview
import com.selrolix.dalsaren.model.CalendarYearInfo
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.PhoneAuth
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.user.WeChatAuth
import common.EmptyResult
import io.reactivex.Observable

class UserRepository : BaseRepository() {
    fun loginByWeChat(code: String): Observable<Quadruple<User, Int, String, String>> =
        Observable.create(UserDetailObservable(this, code))

    /**
     * The default token is read from CurrentUser each time the method is called without one, so a
     * token that changes later is picked up.
     */
    fun bindPhoneByToken(token: String = CurrentUser.token): Observable<EmptyResult> =
        Observable.create(BindPhoneObservable(this, token))

    fun getUserContent(id: String): Observable<UserContent> = Observable.create(UserContentObservable(this, id))

    fun getUserList(userId: String, token: String?): Observable<Pair<List<User>, String>> =
        Observable.create(UserListSource(this, userId, token))

    fun getUserFollowList(userId: String, token: String?): Observable<Pair<List<User>, String>> =
        Observable.create(UserFollowSource(this, userId, token))

    fun checkAuthInfo(userId: String): Observable<EmptyResult> =
        Observable.create(AuthInfoObservable(this, userId))

    fun getUser(source: String?, id: String?, deviceid: String?): Observable<User> =
        Observable.create(UserObservable(this, source, id, deviceid))

    fun sendSmsCode(countryCode: String, mobileNumber: String, deviceId: String? = null): Observable<EmptyResult> =
        Observable.create(TripleArgObservable(this, countryCode, mobileNumber, deviceId))

    fun sendSmsCodeV2(countryCode: String, mobileNumber: String, s: String? = null): Observable<EmptyResult> =
        Observable.create(GenericTripleArgObservable(this, countryCode, mobileNumber, s))

    fun loginByPhone(
        countryCode: String,
        mobileNumber: String,
        deviceId: String? = null,
        pinCode: String
    ): Observable<Pair<String, User>> =
        Observable.create(UserListSource2(this, countryCode, mobileNumber, deviceId, pinCode))

    fun loginByPhoneAlt(
        countryCode: String,
        mobileNumber: String,
        deviceId: String? = null,
        pinCode: String
    ): Observable<Pair<String, User>> =
        Observable.create(LoginObservable(this, countryCode, mobileNumber, deviceId, pinCode))

    // 1000 on success, 1001 with the server's message on failure
    suspend fun fetchStatus(): Pair<Int, String> {
        return try {
            // The response body is discarded; only whether await throws decides between the two
            // codes.
            api().checkStatus().await()
            1000 to ""
        } catch (e: Exception) {
            // Only ApiException carries a server message, so a network or parsing failure yields
            // 1001 with an empty string.
            val message = if (e is ApiException) {
                e.msg
            } else {
                ""
            }
            1001 to message
        }
    }

    /**
     * Any failure returns null, so callers cannot tell a failed request from one that had no data.
     */
    suspend fun fetchAuthInfo(): Pair<WeChatAuth, PhoneAuth>? {
        return try {
            api().getAuthInfo().await()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The default id is read from CurrentUser on every call, and a null id is passed to the API
     * unchanged.
     */
    suspend fun awaitUserDetail(userId: String? = CurrentUser.id): UserContent? {
        return try {
            api().getUserDetail(userId).await()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * On failure an empty list comes back, which looks the same as a user with no calendar years.
     */
    suspend fun getCalendarYears(userId: String?): List<CalendarYearInfo> =
        try {
            api().getCalendarYears(userId).await()
        } catch (e: Exception) {
            emptyList()
        }

    fun logout(): Observable<EmptyResult> = Observable.create(UserListDefaultSource(this))

    fun getRecipeNotes(
        uid: Int,
        start: Int,
        limit: Int,
        userId: String,
        deviceid: String?
    ): Observable<Pair<String, List<DraroDor>>> {
        // Unlike the other Observable methods, api().getRecipeNotes is called as soon as this
        // method runs, not inside a source object. mapResponse with DraroDorPageMapper then turns
        // the response into the pair.
        return api().getRecipeNotes(uid, start, limit, userId, deviceid)
            .mapResponse(DraroDorPageMapper)
    }

    fun getUserDetailObservable(userId: String): Observable<EmptyResult> = Observable.create(CachedValueObservable(this, userId))

    suspend fun bindWeChat(code: String?): Pair<Int, String> {
        return try {
            api().bindWeChat(code).await()
            1000 to ""
        } catch (e: Exception) {
            val message = if (e is ApiException) {
                e.msg
            } else {
                ""
            }
            1001 to message
        }
    }

    suspend fun bindPhone(phone: String?, code: String?, t: String?, bindedBefore: Boolean): Pair<Int, String> {
        return try {
            // If bindedBefore is true, changePhone is called instead of bindPhone. The success
            // text also differs between the two branches.
            if (!bindedBefore) {
                api().bindPhone(phone, code, t).await()
            } else {
                api().changePhone(phone, code, t).await()
            }
            1000 to if (!bindedBefore) "绑定成功" else "更换成功"
        } catch (e: Exception) {
            val message = if (e is ApiException) {
                e.msg
            } else {
                ""
            }
            1001 to message
        }
    }

    suspend fun sendCode(t: String?, phone: String?, bindedBefore: Boolean): Pair<Int, String> {
        return try {
            // bindedBefore chooses resendCode over sendCode. Both branches return the same success
            // text.
            if (!bindedBefore) {
                api().sendCode(t, phone).await()
            } else {
                api().resendCode(t, phone).await()
            }
            1000 to "发送成功"
        } catch (e: Exception) {
            val message = if (e is ApiException) {
                e.msg
            } else {
                ""
            }
            1001 to message
        }
    }

    suspend fun getCalendarMonths(year: Int, offset: Int, userId: String?): List<CalendarMonthOverview> =
        try {
            // Any failure gives an empty list, so a caller cannot tell an error from a year with
            // no months for the given offset.
            api().getCalendarMonths(year, offset, userId).await()
        } catch (e: Exception) {
            emptyList()
        }

    companion object {
        /**
         * The single-argument lazy uses the default synchronized mode, so concurrent first reads
         * still get one instance.
         */
        val instance by lazy(Factory)
    }
}
