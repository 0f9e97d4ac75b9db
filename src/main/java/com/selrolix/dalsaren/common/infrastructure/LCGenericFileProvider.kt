package com.selrolix.dalsaren.common.infrastructure

import androidx.core.content.FileProvider

/** A generic file provider that behaves the same as [androidx.core.content.FileProvider]. */
class LCGenericFileProvider : FileProvider() {
    companion object
}
