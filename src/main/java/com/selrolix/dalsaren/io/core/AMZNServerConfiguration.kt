package com.selrolix.dalsaren.io.core

import com.selrolix.dalsaren.config.LCConstants

/**
 * The image upload server; uploads go to the API host's /upload path.
 */
class AMZNServerConfiguration : ServerConfiguration() {
    override val host: String
        get() = LCConstants.apiHost

    override val apiKey: String = System.getProperty("lc.api.key") ?: ""

    override val apiSecret: String = System.getProperty("lc.api.secret") ?: ""
}
