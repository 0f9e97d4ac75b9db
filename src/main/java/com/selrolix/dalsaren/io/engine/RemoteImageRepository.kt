/*
 * Uploads a bitmap as JPEG in a multipart POST to the configured server's /upload path, and lets
 * callers find or cancel those uploads by id. Each upload is wrapped in an RxJava Flowable or
 * Observable whose emitter is fed from an OkHttp async callback. A transport failure arrives as a
 * (false, message) pair followed by completion. A non-2xx response or a parse failure arrives as
 * an error. Every request is tagged with buildTag(id), and the query and cancel methods match
 * against that tag text in the upload client's dispatcher.
 */
package com.selrolix.dalsaren.io.engine

import android.graphics.Bitmap
import com.google.gson.JsonParser
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.net.error.ClientHttpException
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.DevManager
import com.selrolix.dalsaren.io.core.RequestParamsProcessor
import com.selrolix.dalsaren.io.core.ServerConfiguration
import com.selrolix.dalsaren.io.di.AppModule
import com.selrolix.dalsaren.io.di.DaggerImageComponent
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.toJpegBytes
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Use the shared instance, because the constructor runs Dagger injection against the application
 * object.
 */
class RemoteImageRepository {

    /**
     * The lambda reads the injected client only on first access. By then the init block has
     * already filled it, so the copy gets its interceptors and 10-second connect, read and write
     * timeouts.
     */
    private val uploadClientLazy = lazy(LazyThreadSafetyMode.NONE) {
        client.newBuilder().apply {
            DevManager.addDevInterceptors(LCConstants.getApiHost(), this)
            connectTimeout(10000L, TimeUnit.MILLISECONDS)
            readTimeout(10000L, TimeUnit.MILLISECONDS)
            writeTimeout(10000L, TimeUnit.MILLISECONDS)
        }.build()
    }

    /**
     * Every upload, query and cancel goes through this client's dispatcher.
     */
    val uploadClient
        get() = uploadClientLazy.value

    @Inject
    lateinit var reqParamProcessor: RequestParamsProcessor

    @Inject
    lateinit var serverConfig: ServerConfiguration

    @Inject
    lateinit var client: OkHttpClient

    companion object {
        /**
         * Created on first access, and reused by everything that goes through the companion.
         */
        val instance: RemoteImageRepository by lazy {
            RemoteImageRepository()
        }

        /**
         * Runs inside Flowable.create on the subscribing thread, but the emitter is fed later from
         * OkHttp's callback thread.
         */
        private fun uploadImageForFlowable(
            bitmap: Bitmap, repository: RemoteImageRepository,
            id: String,
            imageName: String,
            emitter: FlowableEmitter<Pair<Boolean, String>>
        ) {
            // Starts with the JPEG bytes under "image". The processor may add or change entries
            // before the body is built.
            val params = mutableMapOf<String, Any>("image" to bitmap.toJpegBytes())
            repository.reqParamProcessor.processParams(params)
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (entry in params.entries) {
                val key = entry.key
                val param = entry.value

                // ByteArray values become file parts named imageName with type image/jpeg, and
                // every other value is sent as its toString text.
                if (param !is ByteArray) {
                    multipartBodyBuilder
                        .addFormDataPart(key, param.toString())
                } else {
                    val mediaType = "image/jpeg".toMediaType()
                    multipartBodyBuilder
                        .addFormDataPart(key, imageName, param.toRequestBody(mediaType))
                }

            }
            val request = Request.Builder()
                .url("${repository.serverConfig.scheme}://${repository.serverConfig.host}${repository.serverConfig.port.takeIf { it > 0 }?.let { ":$it" } ?: ""}/upload")
                .post(multipartBodyBuilder.build())
                .tag(repository.buildTag(id))
                .build()
            LCLogger.logDebug("upload_iamges", "id:${id} 正在上传")
            repository.uploadClient.newCall(request).enqueue(object : Callback {
                // Network failures, including a cancel, become a normal (false, text) item rather
                // than an error, so subscribers see them in onNext.
                override fun onFailure(call: Call, e: IOException) {
                    emitter.onNext(false to e.toString())
                    emitter.onComplete()
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Any code outside 200–299 is thrown as a ClientHttpException carrying the
                        // status message, and the catch below sends it to onError.
                        if (!response.isSuccessful) {
                            val errorResponse = response.message
                            throw ClientHttpException(
                                ExceptionMessage(errorResponse),
                                errorResponse
                            )
                        }
                        val reader = response.body?.charStream()
                        // Expects a top-level JSON object with a "content" object that Gson maps
                        // to RemotePic. The picIdent from it is emitted with true.
                        val jsonObject = JsonParser.parseReader(reader).asJsonObject
                            .getAsJsonObject("content")
                        emitter.onNext(
                            true to gson.fromJson(jsonObject, RemotePic::class.java).picIdent
                        )
                    } catch (e: Exception) {
                        emitter.onError(e)
                    } finally {
                        // Closes the response on every outcome so the connection is released.
                        response.close()
                        emitter.onComplete()
                    }
                }
            })

        }

        /**
         * Follows the same steps as the Flowable variant, but pushes results into an
         * ObservableEmitter.
         */
        private fun uploadImageForObservable(
            bitmap: Bitmap, repository: RemoteImageRepository,
            id: String,
            imageName: String,
            emitter: ObservableEmitter<Pair<Boolean, String>>
        ) {
            val params = mutableMapOf<String, Any>("image" to bitmap.toJpegBytes())
            repository.reqParamProcessor.processParams(params)
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (entry in params.entries) {
                val key = entry.key
                val param = entry.value

                if (param !is ByteArray) {
                    multipartBodyBuilder
                        .addFormDataPart(key, param.toString())
                } else {
                    val mediaType = "image/jpeg".toMediaType()
                    multipartBodyBuilder
                        .addFormDataPart(key, imageName, param.toRequestBody(mediaType))
                }

            }
            val request = Request.Builder()
                .url("${repository.serverConfig.scheme}://${repository.serverConfig.host}${repository.serverConfig.port.takeIf { it > 0 }?.let { ":$it" } ?: ""}/upload")
                .post(multipartBodyBuilder.build())
                .tag(repository.buildTag(id))
                .build()
            LCLogger.logDebug("upload_iamges", "id:${id} 正在上传")
            repository.uploadClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    emitter.onNext(false to e.toString())
                    emitter.onComplete()
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // 200 always counts as successful, so this throws for exactly the codes
                        // outside 200–299.
                        if (!response.isSuccessful && response.code != 200) {
                            throw ClientHttpException(
                                ExceptionMessage(response.message),
                                response.message
                            )
                        }
                        val reader = response.body?.charStream()
                        val jsonObject = JsonParser.parseReader(reader).asJsonObject
                            .getAsJsonObject("content")
                        emitter.onNext(
                            true to gson.fromJson(jsonObject, RemotePic::class.java).picIdent
                        )
                    } catch (e: Exception) {
                        emitter.onError(e)
                    } finally {
                        response.close()
                        emitter.onComplete()
                    }
                }
            })

        }


    }

    /**
     * Fills the three lateinit fields. It must run before uploadClient is first read, because the
     * lazy builder uses client.
     */
    init {
        DaggerImageComponent.builder().appModule(AppModule(LCApp.app)).build().inject(this)
    }

    /**
     * Nothing is sent until subscription, and each subscription starts its own upload. LATEST
     * keeps only the newest pending item for a slow consumer.
     */
    fun uploadAsFlowable(bitmap: Bitmap, imageName: String, id: String): Flowable<Pair<Boolean, String>> {
        return Flowable.create({
            uploadImageForFlowable(bitmap, this, id, imageName, it)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Like uploadAsFlowable, the upload starts on each subscription, but there is no backpressure
     * handling.
     */
    fun uploadAsObservable(bitmap: Bitmap, imageName: String, id: String): Observable<Pair<Boolean, String>> {
        return Observable.create {
            uploadImageForObservable(bitmap, this, id, imageName, it)

        }
    }

    /**
     * Checks running calls first, then queued ones. It returns true for the first call whose tag
     * text contains id, and false when neither list has one.
     */
    fun isUploading(id: String): Boolean {
        LCLogger.logDebug("upload_iamges", "try query isUploading ：(${id}) ")
        uploadClient.dispatcher.runningCalls().forEach {
            if (it.request().tag().toString().contains(id)) {
                LCLogger.logDebug("upload_iamges", "runningCalls isUploading ：(${id}) true ")
                return true
            }
        }
        uploadClient.dispatcher.queuedCalls().forEach {
            if (it.request().tag().toString().contains(id)) {
                LCLogger.logDebug("upload_iamges", "queuedCalls isUploading ：(${id}) true ")
                return true
            }
        }
        LCLogger.logDebug("upload_iamges", " isUploading ：(${id}) false ")
        return false

    }

    // Tag that marks an upload call so it can be found in the dispatcher later
    fun buildTag(id: String) = "RemoteImageRepository_id=${id}"

    /**
     * Uses exact equality with buildTag(id) and cancels every match in both lists. A cancelled
     * call then reaches onFailure and emits (false, text).
     */
    fun cancelUpload(id: String) {
        LCLogger.logDebug("upload_iamges", "try cancel ：(${id}) ")
        uploadClient.dispatcher.runningCalls().forEach {
            if (it.request().tag().toString() == buildTag(id)) {
                LCLogger.logDebug("upload_iamges", "upload request：(${id}) is canceled")
                it.cancel()

            }
        }
        uploadClient.dispatcher.queuedCalls().forEach {
            if (it.request().tag().toString() == buildTag(id)) {
                LCLogger.logDebug("upload_iamges", "upload request：(${id}) is canceled")
                it.cancel()
            }
        }
        // This log line is written whether or not anything was cancelled.
        LCLogger.logDebug("upload_iamges", "upload request：(${id}) 不在队列中")
    }

    /**
     * Only calls whose tag text contains the class-name marker used by buildTag are cancelled. Any
     * other call passed in is left untouched.
     */
    fun cancelUploadCall(call: Call) {
        val tag = call.request().tag().toString()
        if (tag.contains("RemoteImageRepository")) {
            call.cancel()
            LCLogger.logDebug("upload_iamges", "upload request：(${tag}) is canceled")
        }
    }

    /**
     * Queued calls are cancelled before running ones. Each call goes through cancelUploadCall, so
     * only tagged upload calls are affected.
     */
    fun cancelAll() {
        uploadClient.dispatcher.queuedCalls()
            .forEach { cancelUploadCall(it) }
        uploadClient.dispatcher.runningCalls()
            .forEach { cancelUploadCall(it) }

    }
}
