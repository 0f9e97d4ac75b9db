package com.selrolix.dalsaren.io.core

import com.selrolix.dalsaren.config.LCConstants

/**
 * The app's API server: the host follows LCConstants.apiHost (the dev host when dev mode is on).
 */
class LCDevServiceConfiguration : ServerConfiguration() {
    override val host: String
        get() = LCConstants.apiHost

    override val apiKey: String = System.getProperty("lc.api.key") ?: ""

    override val apiSecret: String = System.getProperty("lc.api.secret") ?: ""
}
