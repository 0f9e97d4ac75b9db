/*
 * Turns any Throwable into an ExceptionEnumType category plus a user-facing ExceptionMessage, then
 * routes or displays it. getExceptionInfo unwraps at most one RuntimeException layer, then
 * classifies by exception class and HTTP status. For connection failures it asks
 * NetworkUtils.isConnected to choose between a server-side and a disconnected category.
 * exceptionInvoke passes that result to a HandleException: acyError always runs first, then
 * exactly one category-specific method. The exceptionInvokeApp overloads show the text as a short
 * Toast on the main thread.
 */
package com.draberia.dalsaren.common.ktx.error

import android.net.ParseException
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.google.gson.JsonParseException
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.util.NetworkUtils
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.EnumMap
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

/**
 * As a Kotlin object it has one instance, so anything registered through putCode, putError or
 * putBasicAll stays in place for the whole process.
 */
object ErrorHttpKtx {

    /**
     * Both defaults are ordered (message, type), the order getHttpErrorMessage returns, which is
     * the reverse of getExceptionInfo's (type, message).
     */
    private val defaultHttpNetDisconnect = ExceptionMessage("您的网络已断开连接") to
            ExceptionEnumType.NET_DISCONNECT
    private val defaultHttpNetUnavailable = ExceptionMessage("当前网络状态不佳") to
            ExceptionEnumType.NET_UNAVAILABLE
    private const val lc_server_invalid_request = 1000
    private const val lc_server_default_code = 999
    private const val UNAUTHORIZED = 401
    private const val SERVER_ERROR = 400
    private const val FORBIDDEN = 403
    private const val NOT_FOUND = 404
    private const val REQUEST_TIMEOUT = 408
    private const val INTERNAL_SERVER_ERROR = 500
    private const val BAD_GATEWAY = 502
    private const val SERVICE_UNAVAILABLE = 503
    private const val GATEWAY_TIMEOUT = 504

    // 1105 登录失效  1106 当前未登录
    private const val user_login_expired = 1105
    private const val error_login = 1106

    private const val account_delete_error = 1253

    // 配置内部服务的 code 及消息
    private val codeMessage by lazy(LazyThreadSafetyMode.NONE){ SparseArray<ExceptionMessage>() }

    private var codeBasicObj:(suspend (Int, String)-> Any?)?=null
    private val codeArray by lazy(LazyThreadSafetyMode.NONE){ SparseArray<suspend (String)-> Any?>() }
    /**
     * lazy with NONE does no locking, so the map is built on first access without synchronization.
     */
    private val mErrorMap by lazy(LazyThreadSafetyMode.NONE) {
        EnumMap<ExceptionEnumType, suspend (Any)-> Any?>(ExceptionEnumType::class.java)
    }

    init {
        // These entries take priority in getCodeMessage; for example getCodeMessage(1105, "x")
        // returns the login-expired text and ignores "x".
        codeMessage.put(account_delete_error, "请先取消订阅".toErrorMessage)
        codeMessage.put(user_login_expired, "登录失效,请重新登录".toErrorMessage)
        codeMessage.put(error_login, "当前未登录".toErrorMessage)
    }

    /**
     * Each call replaces the previously stored handler.
     */
    fun putBasicAll(codeBasicObj: suspend (Int, String)->Any?){ this.codeBasicObj = codeBasicObj }

    /**
     * The same handler is stored under every listed code, a later call for an existing code
     * overwrites it, and returning this allows chained calls.
     */
    fun putCode(vararg code:Int, obj: suspend (String)-> Any?):ErrorHttpKtx{
        code.forEach { codeArray.put(it ,obj)}
        return this
    }

    fun <T> putError(vararg exceptionEnumType: ExceptionEnumType, obj:suspend (T)-> Any?){
        exceptionEnumType.forEach {
            // The cast is unchecked because T is erased at run time, so the stored lambda receives
            // whatever value is later passed as Any.
            mErrorMap[it] = obj as suspend (Any)-> Any?
        }
    }

    /**
     * 获取错误信息
     */
    fun getExceptionInfo(t: Throwable?): Pair<ExceptionEnumType, ExceptionMessage> {
        // A null throwable is its own category and never reaches the class checks below.
        if (t == null) {
            return ExceptionEnumType.NULL_EXCEPTION to ExceptionMessage("加载出错了")
        }

        // 被 RuntimeException 包装时取其 cause
        val e = t.let {
            // Unwraps one level only, and only when t is a RuntimeException, other than a
            // JsonParseException, whose cause is of a different class. A cause of the same class
            // leaves t as it is.
            if (it.cause != null && it.cause?.javaClass?.name != it.javaClass.name && it is RuntimeException && it !is JsonParseException) it.cause else it
        }
        // Every branch of the when assigns ex; the HTTP else branch may reassign it afterwards.
        var ex: ExceptionEnumType
        val exceptionMsg: String = when (e) {
            is HttpException -> {
                ex = ExceptionEnumType.RETROFIT_ERROR
                when (e.code()) {
                    UNAUTHORIZED -> {
                        "你没有登录,错误码:" + e.code()
                    }
                    FORBIDDEN -> "权限不足,错误码:" + e.code()

                    NOT_FOUND -> "访问资源不存在"

                    REQUEST_TIMEOUT -> "请求超时"

                    SERVER_ERROR-> {
                        if (!NetworkUtils.isConnected()) defaultHttpNetDisconnect.first.message else "服务器连接失败"
                    }

                    INTERNAL_SERVER_ERROR -> {
                        "服务器错误,错误码:" + e.code()
                    }

                    BAD_GATEWAY, SERVICE_UNAVAILABLE, GATEWAY_TIMEOUT -> {
                        "服务器错误,错误码:" + e.code()
                    }
                    else -> {
                        // An empty reason phrase yields the unknown-error text with the status
                        // code while ex stays RETROFIT_ERROR.
                        if (TextUtils.isEmpty(e.message())) {
                            "未知异常,错误码:" + e.code()
                        } else {
                            // Otherwise the network-state default wins and ex is overwritten, e.g.
                            // a 418 with a reason phrase while connected becomes NET_UNAVAILABLE.
                            getHttpErrorMessage().also { ex = it.second }.first.message
                        }
                    }
                }
            }
            is LcApiException -> {
                val errorCode = e.errorCode
                when (errorCode) {
                    // Code 999 is reported as NET_DISCONNECT without checking actual connectivity.
                    lc_server_default_code -> {
                        ex = ExceptionEnumType.NET_DISCONNECT
                        "您的网络已断开连接"
                    }
                    else -> {
                        ex = ExceptionEnumType.SERVICE_EXCEPTION
                        // Only this branch yields SERVICE_EXCEPTION, and exceptionInvoke depends
                        // on that.
                        e.error
                    }

                }
            }
            is ClientHttpException -> {
                ex = ExceptionEnumType.CLIENT_CONNECT_EXCEPTION
                e.exceptionMessage.message
            }
            is EOFException -> {
                ex = ExceptionEnumType.DEV_EOF_EXCEPTION
                getHttpErrorMessage().first.message
            }
            is IllegalArgumentException, is InnerKeyLengthIllegalException -> {
                // NumberFormatException is a subclass of IllegalArgumentException, so failed
                // number parsing lands here too.
                ex = ExceptionEnumType.INNER_KEY_EXCEPTION
                "数据参数转换失败"
            }
            is ParseException, is JsonParseException, is JSONException -> {
                // JsonParseException reaches this branch intact because the unwrap step excludes
                // it.
                ex = ExceptionEnumType.JSON_EXCEPTION
                "数据解析失败"
            }
            is ConnectException, is SocketTimeoutException -> {
                // SocketTimeoutException is grouped with connect failures, not with
                // TIMEOUT_EXCEPTION, which only covers java.util.concurrent.TimeoutException.
                if (NetworkUtils.isConnected()) {
                    "服务器连接失败".also { ex = ExceptionEnumType.CONNECT_EXCEPTION }

                } else {
                    ex = ExceptionEnumType.NET_DISCONNECT
                    "您的网络已断开连接"
                }
            }
            is UnknownHostException -> {
                if (NetworkUtils.isConnected()) {
                    "服务器连接失败".also { ex =  ExceptionEnumType.CONNECT_EXCEPTION }
                } else {
                    ex = ExceptionEnumType.NET_DISCONNECT
                    "您的网络已断开连接"
                }
            }
            is SSLHandshakeException -> {
                ex = ExceptionEnumType.SSL_EXCEPTION
                "证书验证失败"
            }
            is TimeoutException -> {
                ex =  ExceptionEnumType.TIMEOUT_EXCEPTION
                "网络请求超时"
            }
            else -> {
                ex =  ExceptionEnumType.NO_KNOW_EXCEPTION
                "发生了未知异常"
            }
        }
        // The pair is (type, message).
        return ex to ExceptionMessage(exceptionMsg)
    }

    private val String.toErrorMessage get() = ExceptionMessage(this)

    /**
     * Get Exception Message
     */
    fun getHttpErrorMessage(): Pair<ExceptionMessage, ExceptionEnumType> {
        // Disconnected gives NET_DISCONNECT; connected but failing gives NET_UNAVAILABLE.
        return if (!NetworkUtils.isConnected()) defaultHttpNetDisconnect else defaultHttpNetUnavailable
    }

    /**
     * App 通知消息
     */
    fun exceptionInvokeApp(t: Throwable) {
        val e = getExceptionMessage(t)
        // Toast needs a Looper thread, so callers on other threads post to the main handler.
        if (!isMainThread()) {
            BaseApplication.mainHandler.post { Toast.makeText(BaseApplication.app, e, Toast.LENGTH_SHORT).show() }
        } else {
            Toast.makeText(BaseApplication.app, e, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * App 通知消息
     */
    suspend fun exceptionInvokeApp(
        t: Throwable,
        message: ExceptionMessage,
        type: ExceptionEnumType
    ) {
        // Shows the already resolved message instead of classifying t again.
        toMain { Toast.makeText(BaseApplication.app, message.message, Toast.LENGTH_SHORT).show() }
    }


    /**
     * 推出错误消息
     */
    fun exceptionInvoke(t: Throwable, handle: HandleException) {
        val exceptionInfo = getExceptionInfo(t)
        // acyError receives every error, whatever its category, before the specific handler.
        handle.acyError(t, exceptionInfo.second, exceptionInfo.first)
        when (exceptionInfo.first) {
            ExceptionEnumType.RETROFIT_ERROR ->
                handle.acyHandleHttpException(exceptionInfo.second)
            // The LcApiException is either t itself or its cause, matching the single unwrap in
            // getExceptionInfo.
            ExceptionEnumType.SERVICE_EXCEPTION ->
                (t as? LcApiException ?: t.cause as LcApiException)
                    .let {
                        handle.acyHandleServerException(it.errorCode, it.error)
                    }
            // Parse failures and argument-conversion failures share one handler; every remaining
            // category, including null and network states, goes to acyHandleOtherException.
            ExceptionEnumType.JSON_EXCEPTION, ExceptionEnumType.INNER_KEY_EXCEPTION ->
                handle.acyHandleDataParseException(exceptionInfo.second)
            else -> handle.acyHandleOtherException(exceptionInfo.second)
        }
    }

    /**
     * 获取错误消息
     */
    fun getCodeMessage(errorCode: Int, defaultMessage: String): ExceptionMessage =
        codeMessage.get(errorCode) ?: defaultMessage.takeIf { value -> value.isNotEmpty() }?.let { ExceptionMessage(it) }
            ?: getHttpErrorMessage().first

}
