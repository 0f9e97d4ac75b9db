package com.selrolix.dalsaren.io.repositories

import com.selrolix.dalsaren.io.engine.LCTrackService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The tracking pings of [LCTrackService] (recipe detail and flow video plays, push receive/open,
 * search, prime purchase actions). Stream forms are sent when subscribed; the prime actions are
 * sent at once and their answers ignored.
 */
class TrackRepository : XCFApiRepository() {

    private val service: LCTrackService = retrofit.create(LCTrackService::class.java)

    /** Recipe detail page view. */
    fun storeSingleValue(recipeId: String?): Observable<ResponseBody> =
        service.trackRecipeDetailPv(recipeId.orEmpty()).toObservable()

    /** Recipe detail video started (first start of a session). */
    fun storeKeyValue(recipeId: String?, session: String?): Observable<ResponseBody> =
        service.trackRecipeDetailStartPlay(recipeId.orEmpty(), session.orEmpty()).toObservable()

    /** Recipe detail video finished (first finish of a session). */
    fun syncKeyValue(recipeId: String?, session: String?): Observable<ResponseBody> =
        service.trackRecipeDetailFinishPlay(recipeId.orEmpty(), session.orEmpty()).toObservable()

    /** Recipe detail video paused at [pauseTime] seconds. */
    fun storeTriple(recipeId: String, pauseTime: String?, session: String?): Observable<ResponseBody> =
        service.trackRecipeDetailPausePlay(recipeId, pauseTime.orEmpty(), session.orEmpty()).toObservable()

    /** Recipe detail video left after [playTime] seconds. */
    fun storeEvent(playTime: String?, recipeId: String, session: String?): Observable<ResponseBody> =
        service.trackRecipeDetailStopPlay(playTime.orEmpty(), recipeId, session.orEmpty()).toObservable()

    /** A step video of the recipe played. */
    fun storeCounter(recipeId: String?, stepIndex: Int): Observable<ResponseBody> =
        service.trackRecipeStepVideoPlay(recipeId.orEmpty(), stepIndex).toObservable()

    /** Flow (home page) video started. */
    fun clearEntry(recipeId: String?): Observable<ResponseBody> =
        service.trackHpRecipeDetailStartPlay(recipeId.orEmpty()).toObservable()

    /** Flow (home page) video finished. */
    fun removeEntry(recipeId: String?): Observable<ResponseBody> =
        service.trackHpRecipeDetailFinishPlay(recipeId.orEmpty()).toObservable()

    /** Flow (home page) video paused after [pauseTime]. */
    fun storeLongValue(recipeId: String?, pauseTime: Long): Observable<ResponseBody> =
        service.trackHpRecipeDetailPausePlay(recipeId.orEmpty(), pauseTime).toObservable()

    /** A push arrived. */
    fun track(pt: String, pid: String): Observable<ResponseBody> =
        service.trackPushReceive(pt, pid).toObservable()

    /** A push was opened. */
    fun trackClick(pt: String, pid: String): Observable<ResponseBody> =
        service.trackPushOpen(pt, pid).toObservable()

    fun searchTrack(query: String): Observable<ResponseBody> =
        service.trackSearch(query, SEARCH_EVENT).toObservable()

    fun trackExposure(itemPosition: Int, page: String, location: String, target: String): Observable<ResponseBody> =
        service.trackSearchExposure(itemPosition, page, location, target).toObservable()

    fun trackClick(page: String, location: String, target: String): Observable<ResponseBody> =
        service.trackSearchClick("", page, location, target).toObservable()

    fun trackEvent(name: String, orderId: String?, channel: String?, productId: String?, reason: String? = null) =
        trackPurchaseEvent(name, orderId, channel, productId, reason)

    fun trackPayEvent(name: String, orderId: String?, channel: String?, productId: String?) =
        trackPurchaseEvent(name, orderId, channel, productId, null)

    fun trackPurchaseEvent(name: String, orderId: String?, channel: String?, productId: String?, reason: String?) {
        service.trackPrimeAction(name, orderId.orEmpty(), channel.orEmpty(), productId.orEmpty(), reason.orEmpty())
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.close()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }

    companion object {
        private const val SEARCH_EVENT = "recipe_search"

        @get:JvmName("instanceValue")
        val instance: TrackRepository by lazy { TrackRepository() }

        @JvmStatic
        fun getInstance(): TrackRepository = instance

        @JvmStatic
        fun getRepository(): TrackRepository = instance
    }
}
