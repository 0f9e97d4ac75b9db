package com.draberia.dalsaren.common.ktx.error

/**
 * exceptionInvoke routes RETROFIT_ERROR, SERVICE_EXCEPTION, JSON_EXCEPTION and INNER_KEY_EXCEPTION
 * to dedicated handlers. All others go to acyHandleOtherException.
 */
enum class ExceptionEnumType {
    /**
     * 网络请求异常 状态码
     */
    RETROFIT_ERROR,
    /**
     * 为服务器提供的异常错误
     */
    SERVICE_EXCEPTION,

    /**
     * 客户端请求异常
     */
    CLIENT_CONNECT_EXCEPTION,
    /**
     * EOF 异常
     */
    DEV_EOF_EXCEPTION,
    /**
     * 网络连接断开
     */
    NET_DISCONNECT,
    /**
     * 网络不可用
     */
    NET_UNAVAILABLE,
    /**
     * 连接异常
     */
    CONNECT_EXCEPTION,
    /**
     * 连接失败
     */
    SOCKET_EXCEPTION,
    /**
     * 连接超时
     */
    TIMEOUT_EXCEPTION,
    // =====    数据异常  =====
    /**
     * 请求服务器数据异常
     */
    JSON_EXCEPTION,
    /**
     * ssl 异常 校验失败
     */
    SSL_EXCEPTION,
    /**
     * 未知异常
     */
    NO_KNOW_EXCEPTION,
    /**
     * 内联 转换异常
     */
    INNER_KEY_EXCEPTION,
    /**
     * 异常为空
     */
    NULL_EXCEPTION
}
