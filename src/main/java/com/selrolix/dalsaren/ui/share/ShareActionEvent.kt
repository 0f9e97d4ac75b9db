/*
 * Carries the shared model and the label of the chosen share action.
 */
package com.selrolix.dalsaren.ui.share

import com.selrolix.dalsaren.shareloginlib.SharePlatformModel

data class ShareActionEvent(
    val model: SharePlatformModel,
    val plateformName: String,
)
