/*
 * Immutable pairing of a share platform model with its name.
 */
package com.selrolix.dalsaren.ui.base

import com.selrolix.dalsaren.shareloginlib.SharePlatformModel

data class ShareActionEvent(
    val model: SharePlatformModel,
    val plateformName: String
)
