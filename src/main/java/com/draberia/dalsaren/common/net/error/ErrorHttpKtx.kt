/*
 * Turns any Throwable from a network call into a pair of ExceptionEnumType and ExceptionMessage,
 * and can show the resulting message as a short Toast. resolveErrorPair unwraps at most one cause
 * and then branches on the exception type. An HttpException first goes through createException,
 * which parses the error body into ServerModel and builds an LcApiException or
 * ClientHttpException; only when it returns null does the HTTP status code decide. Server codes
 * are looked up in a SparseArray filled in init, and connectivity is read from NetworkUtils on
 * every call, so the same exception can resolve differently when online and offline.
 */
package com.draberia.dalsaren.common.net.error

import android.net.ParseException
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.didiglobal.booster.instrument.ShadowToast
import com.google.gson.JsonParseException
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.util.NetworkUtils
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Response

/**
 * 异常格式化
 */
object ErrorHttpKtx {
    /**
     * Returned by getNetworkStatusPair when there is no connection; note the order is (message,
     * type), the reverse of what resolveErrorPair returns.
     */
    private val netDisconnectPair =
        Pair(ExceptionMessage("您的网络已断开连接"), ExceptionEnumType.NET_DISCONNECT)

    private val netUnavailablePair =
        Pair(ExceptionMessage("当前网络状态不佳"), ExceptionEnumType.NET_UNAVAILABLE)

    private val messageMapLazy =
        lazy(
            mode = LazyThreadSafetyMode.NONE,
            initializer = {
                android.util.SparseArray<ExceptionMessage>()
            }
        )

    /**
     * Backs getMessageMap, so it is the only map the init block fills and getMessageOrDefault
     * reads; it is created on the first call to getMessageMap.
     */
    private val secondaryMessageMapLazy =
        lazy(
            mode = LazyThreadSafetyMode.NONE,
            initializer = {
                android.util.SparseArray<ExceptionMessage>()
            }
        )

    private val enumMessageMapLazy = lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = {
            java.util.EnumMap<ExceptionEnumType, ExceptionMessage>(
                ExceptionEnumType::class.java
            )
        }
    )

    /**
     * Every read and write of the server code table goes through here, so changing the backing map
     * here moves both init and lookups together.
     */
    private fun getMessageMap(): SparseArray<ExceptionMessage> {
        return secondaryMessageMapLazy.value
    }

    /**
     * Same result as resolveErrorPair; it only delegates.
     */
    fun parseException(ex: Throwable?): Pair<ExceptionEnumType, ExceptionMessage> = resolveErrorPair(ex)

    fun resolveErrorPair(ex: Throwable?): Pair<ExceptionEnumType, ExceptionMessage> {
        // A null input gets its own NULL_EXCEPTION type and the generic load error text, not the
        // unknown exception branch.
        if (ex == null) return Pair(
            ExceptionEnumType.NULL_EXCEPTION,
            ExceptionMessage("加载出错了")
        )
        var throwable: Throwable? = ex
        // Unwraps only one level, and only for a RuntimeException other than a JSON parse error
        // whose cause is a different class, so a wrapped HttpException is matched by its real type
        // while a same-class cause chain is left alone.
        if (throwable?.cause != null && throwable.cause?.javaClass?.name != throwable.javaClass.name) {
            if (throwable is RuntimeException && throwable !is JsonParseException) {
                throwable = throwable.cause
            }
        }

        var enumType: ExceptionEnumType
        // This default stays for branches that only set enumType, such as a 400 while connected or
        // a connect failure while online.
        var message = "服务器连接失败"

        when (throwable) {
            is HttpException -> {
                // 是否有自定义异常返回
                val exception = createException(throwable.response() as Response<Any>)
                if (exception != null) {
                    when (exception) {
                        is LcApiException -> {
                            val pair = lcApiErrorPair(exception)
                            enumType = pair.first
                            message = pair.second
                        }
                        is ClientHttpException -> {
                            enumType = ExceptionEnumType.CLIENT_CONNECT_EXCEPTION
                            message = exception.originalMessage
                        }
                        else -> {
                            return Pair(
                                ExceptionEnumType.NULL_EXCEPTION,
                                ExceptionMessage("加载出错了")
                            )
                        }
                    }
                } else {
                    // Reached only when the response has no error body, because createException
                    // returns a ClientHttpException whenever one exists.
                    enumType = ExceptionEnumType.RETROFIT_ERROR
                    when (throwable.code()) {
                        400 -> {
                            // A 400 while connected keeps the default server connection text.
                            if (!NetworkUtils.isNetworkConnected) {
                                message = netDisconnectPair.first.message
                            }
                        }
                        401 -> {
                            message = "你没有登录,错误码:" + throwable.code()
                        }
                        403 -> {
                            message = "权限不足,错误码:" + throwable.code()
                        }
                        404 -> {
                            message = "访问资源不存在"
                        }
                        408 -> {
                            message = "请求超时"
                        }
                        502, 503, 504 -> {
                            message = "服务器错误,错误码:${throwable.code()}"
                        }
                        500 -> {
                            message = "服务器错误,错误码:${throwable.code()}"
                        }
                        else -> {
                            // For codes not listed above, an empty reason phrase shows the code,
                            // e.g. an unknown code with message "" gives the unknown text plus
                            // that code. A non-empty phrase swaps both type and text for the
                            // current network status pair.
                            if (TextUtils.isEmpty(throwable.message())) {
                                message = "未知异常,错误码:${throwable.code()}"
                            } else {
                                val retryNet = getNetworkStatusPair()
                                enumType = retryNet.second
                                message = retryNet.first.message
                            }
                        }
                    }
                }
            }
            is LcApiException -> {
                // An LcApiException thrown directly, without HTTP, gets the same mapping as one
                // built from an error body.
                val pair = lcApiErrorPair(throwable)
                enumType = pair.first
                message = pair.second
            }
            is ClientHttpException -> {
                enumType = ExceptionEnumType.CLIENT_CONNECT_EXCEPTION
                message = throwable.originalMessage
            }
            is EOFException -> {
                enumType = ExceptionEnumType.DEV_EOF_EXCEPTION
                message = getNetworkStatusPair().first.message
            }
            is IllegalArgumentException, is InnerKeyLengthIllegalException -> {
                enumType = ExceptionEnumType.INNER_KEY_EXCEPTION
                message = "数据参数转换失败"
            }
            is ParseException, is JsonParseException, is JSONException -> {
                enumType = ExceptionEnumType.JSON_EXCEPTION
                message = "数据解析失败"
            }
            is ConnectException, is SocketTimeoutException, is UnknownHostException -> {
                // When online, the type is CONNECT_EXCEPTION with the default message; only when
                // offline do both type and text change to the disconnected ones.
                enumType =
                    if (NetworkUtils.isNetworkConnected) ExceptionEnumType.CONNECT_EXCEPTION else {
                        message = "您的网络已断开连接"
                        ExceptionEnumType.NET_DISCONNECT
                    }
            }
            is javax.net.ssl.SSLHandshakeException -> {
                enumType = ExceptionEnumType.SSL_EXCEPTION
                message = "证书验证失败"
            }
            is java.util.concurrent.TimeoutException -> {
                enumType = ExceptionEnumType.TIMEOUT_EXCEPTION
                message = "网络请求超时"
            }
            else -> {
                enumType = ExceptionEnumType.NO_KNOW_EXCEPTION
                message = "发生了未知异常"
            }
        }
        return Pair(enumType, ExceptionMessage(message))
    }

    /**
     * 正常接口返回错误信息
     */
    private fun lcApiErrorPair(e: LcApiException): Pair<ExceptionEnumType, String> {
        // Code 999 from the server is reported as a lost connection, and the server's own text is
        // dropped.
        val code = e.errorCode
        val message = e.error
        return when (code) {
            999 -> {
                Pair(ExceptionEnumType.NET_DISCONNECT, "您的网络已断开连接")
            }
            else -> {
                Pair(ExceptionEnumType.SERVICE_EXCEPTION, message)
            }
        }
    }

    /**
     * 网络情况
     */
    private fun getNetworkStatusPair(): Pair<ExceptionMessage, ExceptionEnumType> {
        // Reads connectivity at each call, so the choice can change between two calls.
        return if (!NetworkUtils.isNetworkConnected) netDisconnectPair else netUnavailablePair
    }

    /**
     * The lookup order is: the fixed table by code first, then the server's text if it is
     * non-empty, then the network status text. For example, 1106 always gives the table text, and
     * an unlisted code with "" gives the disconnected or poor network text.
     */
    private fun getMessageOrDefault(code: Int, defaultMessage: String): String {
        var message = getMessageMap().get(code)?.message
        return message ?: if (defaultMessage.isEmpty()) {
            getNetworkStatusPair().first.message
        } else {
            ExceptionMessage(defaultMessage).message
        }
    }

    /**
     * Runs a raw string through ExceptionMessage so callers get the same formatting as the
     * messages resolved here.
     */
    fun formatMessage(m: String): String {
        return ExceptionMessage(m).message
    }

    /**
     * Shows the message it is given on the main thread through toMain; it does not resolve e.
     */
    suspend fun exceptionInvokeApp(e: Throwable, message: String, type: ExceptionEnumType) {
        toMain {
            ShadowToast.show(Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT))
        }
    }

    fun exceptionInvokeApp(e: Throwable) {
        // The message is resolved on the calling thread before any post, so connectivity is
        // checked there and not at the moment the Toast is shown.
        val message = resolveErrorPair(e).second.message
        if (!isMainThread()) {
            // 非主线程时切到主线程弹出提示
            BaseApplication.mainHandler.post {
                ShadowToast.show(Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT))
            }
        } else {
            ShadowToast.show(Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT))
        }
    }

    /**
     * A parseable body with a positive errorCode takes precedence. Otherwise any error body yields
     * a ClientHttpException, whose originalMessage is the network status text and whose
     * exceptionMessage wraps the raw HTTP reason phrase. Null is returned only when there is no
     * error body.
     */
    fun <T> createException(response: Response<T>): Exception? {
        val status = parseServerModel(response)
        if (status != null) {
            return LcApiException(
                errorCode = status.errorCode,
                error = getMessageOrDefault(
                    code = status.errorCode,
                    defaultMessage = status.errorMessage
                )
            )
        }
        if (response.errorBody() != null) {
            return ClientHttpException(
                originalMessage = getNetworkStatusPair().first.message,
                exceptionMessage = ExceptionMessage(response.raw().message)
            )
        }
        return null
    }

    private fun parseServerModel(response: Response<*>?): ServerModel? {
        // The error body is read from a copy of its buffer, so the same response resolves alike every
        // time (HttpState.fromThrowable and its callers each resolve it). Any parse failure, a null result
        // or an errorCode of 0 or less yields null, so only positive server codes become LcApiException.
        return response?.errorBody()?.let {
            kotlin.runCatching {
                // Requesting Long.MAX_VALUE pulls the whole body into the buffer before it is
                // cloned, so the copy holds the full JSON and not just the first chunk read.
                val source = it.source().apply { request(Long.MAX_VALUE) }
                gson.fromJson(source.buffer.clone().readUtf8(), ServerModel::class.java)
                    ?.takeIf { it.errorCode > 0 }
            }.getOrNull()
        }
    }

    /**
     * Runs on the first access to the object, so the three server codes are in the table before
     * any lookup in getMessageOrDefault.
     */
    init {
        getMessageMap().put(1253, ExceptionMessage("请先取消订阅"))
        getMessageMap().put(1105, ExceptionMessage("登录失效,请重新登录"))
        getMessageMap().put(1106, ExceptionMessage("当前未登录"))
    }
}
