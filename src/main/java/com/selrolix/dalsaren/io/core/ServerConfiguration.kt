package com.selrolix.dalsaren.io.core

/**
 * Where the API lives and the key pair its requests are signed with. The system properties
 * lc.api.scheme and lc.api.port point the app at another server (such as a local stand-in).
 */
abstract class ServerConfiguration {
    open val scheme: String
        get() = System.getProperty("lc.api.scheme") ?: "https"

    abstract val host: String

    /** -1 keeps the scheme's default port. */
    open val port: Int
        get() = System.getProperty("lc.api.port")?.toIntOrNull() ?: -1

    open val pathSegments: List<String>? = null

    abstract val apiKey: String

    abstract val apiSecret: String
}
