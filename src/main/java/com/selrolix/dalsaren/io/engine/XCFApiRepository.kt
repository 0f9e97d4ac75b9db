/*
 * Turns Retrofit Call objects into RxJava Observable and Flowable streams or suspend results, all
 * with the same rule: if ErrorHttpKtx.createException returns an exception for the response, the
 * result fails; otherwise the body is mapped and delivered. Constructing the class injects the
 * Retrofit and OkHttpClient fields through a Dagger component, so subclasses can use them once
 * construction finishes. The no-argument variants pass the identity function to the mapping
 * variants. Every variant enqueues the call asynchronously and cancels it when the subscriber or
 * coroutine goes away.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.JsonIOException
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.di.AppModule
import com.selrolix.dalsaren.io.di.DaggerNetComponent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

open class XCFApiRepository {
    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var okHttpClient: OkHttpClient

    /**
     * Fills both lateinit fields, so reading either of them before this block completes throws
     * UninitializedPropertyAccessException.
     */
    init {
        DaggerNetComponent.builder()
            .appModule(AppModule(LCApp.getApp()))
            .build()
            .inject(this)
    }

    /**
     * Emits at most one item. A null body completes with no item, while a body that the mapper
     * turns into null fails with JsonIOException and never completes.
     */
    fun <T : Any, R : Any> Call<T>.toObservable(function: (T) -> R?): Observable<R> {
        return Observable.create { emitter ->
            // Disposing cancels the call, and an error that comes after that goes nowhere.
            emitter.setCancellable { cancel() }
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        emitter.tryOnError(error)
                        return
                    }

                    response.body()?.let { body ->
                        val content = function(body)
                        // The return leaves onResponse, so onComplete is not also called after the
                        // error.
                        content?.also(emitter::onNext) ?: run {
                            emitter.tryOnError(JsonIOException("content不能为null"))
                            return
                        }
                    }
                    emitter.onComplete()
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    emitter.tryOnError(t)
                }
            })
        }
    }

    fun <T : Any> Call<T>.toObservable(): Observable<T> {
        return toObservable { it }
    }

    /**
     * Has the same outcomes as toObservable. LATEST only matters if the single item arrives before
     * downstream has requested anything, and then the item is held until it is requested.
     */
    fun <T : Any, R : Any> Call<T>.toFlowable(function: (T) -> R?): Flowable<R> {
        return Flowable.create({ emitter ->
            // Disposing cancels the call, and an error that comes after that goes nowhere.
            emitter.setCancellable { cancel() }
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        emitter.tryOnError(error)
                        return
                    }

                    response.body()?.let { body ->
                        val content = function(body)
                        content?.also(emitter::onNext) ?: run {
                            emitter.tryOnError(JsonIOException("content不能为null"))
                            return
                        }
                    }
                    emitter.onComplete()
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    emitter.tryOnError(t)
                }
            })
        }, BackpressureStrategy.LATEST)
    }

    fun <T : Any> Call<T>.toFlowable(): Flowable<T> {
        return toFlowable { it }
    }

    /**
     * This is stricter than the stream versions: a null body, or any status other than 200 that
     * createException lets through, resumes with JsonIOException instead of completing empty. The
     * block itself may return null because R allows it.
     */
    suspend fun <T : Any, R : Any?> Call<T>.await(block: (T) -> R): R =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                cancel()
            }

            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        continuation.resumeWithException(error)
                    } else {
                        // For example, a 201 response with a parsable body still fails here
                        // because of the code check.
                        response.body()?.takeIf { response.code() == 200 }?.let {
                            continuation.resume(block(it))
                        } ?: continuation.resumeWithException(JsonIOException("content不能为null"))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
        }

    suspend fun <T : Any> Call<T>.await(): T {
        return await { it }
    }

    companion object
}
