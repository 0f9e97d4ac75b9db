package com.selrolix.dalsaren.common.infrastructure

import androidx.core.content.FileProvider
import com.selrolix.dalsaren.config.LCApp

/** A generic file provider that behaves the same as [androidx.core.content.FileProvider]. */
class LCGenericFileProvider : FileProvider() {
    companion object {
        /** The authority the manifest declares for this provider, as the other callers build it. */
        @JvmStatic
        fun getAuthority(): String = "${LCApp.appContext.packageName}.fileprovider"
    }
}
