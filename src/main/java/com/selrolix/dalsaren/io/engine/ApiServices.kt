/*
 * Builds Retrofit service proxies from networking objects injected at construction, and adapts
 * Retrofit calls to RxJava Observables and suspending functions. The constructor fills the
 * injected fields before any proxy or error parsing can use them. Proxies are created on first
 * access. Both call adapters hand the call to helper classes together with this instance.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.Gson
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.io.di.AppComponent
import com.selrolix.dalsaren.io.di.AppModule
import com.selrolix.dalsaren.model.XCFServerError
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import javax.inject.Inject

class ApiServices {

    companion object

    @Inject lateinit var okHttpClient: OkHttpClient
    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var gson: Gson

    /**
     * Each proxy is built once, on first read, from the injected Retrofit instance, and then
     * reused.
     */
    val xcfRecipeService by lazy { retrofit.create(XCFRecipeService::class.java) }
    val xcfUserService by lazy { retrofit.create(XCFUserService::class.java) }
    val xcfHomeService by lazy { retrofit.create(XCFHomeService::class.java) }
    val xcfMetaService by lazy { retrofit.create(XCFRecipeMetaService::class.java) }
    val xcfNotificationService by lazy { retrofit.create(XCFNotificationService::class.java) }
    val searchService by lazy { retrofit.create(SearchService::class.java) }

    /**
     * Injection runs during construction, so the lateinit fields are set before the lazy proxies
     * or parseError read them.
     */
    init {
        AppComponent.builder()
            .appModule(AppModule(LCApp.appContext))
            .build().inject(this)
    }

    // Server error from the error body; null when missing, unparseable or without a positive code.
    fun parseError(response: Response<*>?): XCFServerError? {
        val body = response?.errorBody() ?: return null
        return try {
            gson.fromJson(body.charStream(), XCFServerError::class.java)
        } catch (ex: Throwable) {
            null
        }.takeIf { it?.errorCode ?: 0 > 0 }
    }

    fun <T, R> Call<T>.toObservable(mapFun: (T) -> R): Observable<R> {
        // Observable.create defers the work to MapEmitter, which runs when a subscriber attaches,
        // not when this method is called.
        return Observable.create<R>(MapEmitter(this@ApiServices, this, mapFun))
    }

    suspend fun <T> Call<T>.awaitCall() : T {
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation(CallCancelHandler(this@ApiServices, this@awaitCall))
            enqueue(ApiCallback(cont, this@ApiServices, this@awaitCall))
        }
    }

}
