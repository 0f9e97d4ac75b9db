/*
 * Lists error categories, from Retrofit and server failures through timeouts, JSON and SSL errors
 * to null errors, as plain constants with no data.
 */
package com.draberia.dalsaren.common.net.error

enum class ExceptionEnumType {
    RETROFIT_ERROR,
    SERVICE_EXCEPTION,
    CLIENT_CONNECT_EXCEPTION,
    DEV_EOF_EXCEPTION,
    NET_DISCONNECT,
    NET_UNAVAILABLE,
    CONNECT_EXCEPTION,
    SOCKET_EXCEPTION,
    TIMEOUT_EXCEPTION,
    JSON_EXCEPTION,
    SSL_EXCEPTION,
    NO_KNOW_EXCEPTION,
    INNER_KEY_EXCEPTION,
    NULL_EXCEPTION
}
