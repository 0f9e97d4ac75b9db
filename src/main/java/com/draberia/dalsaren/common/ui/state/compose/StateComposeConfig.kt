/*
 * Process-wide mutable slots for custom loading, error and empty page content; each stays null
 * until assigned.
 */
package com.draberia.dalsaren.common.ui.state.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * 自定义页面状态显示
 */
object StateComposeConfig {
    /**
     * Returns the same object as StateComposeConfig itself.
     */
    val instance: StateComposeConfig
        get() = this


    var loadingContent: (@Composable BoxScope.() -> Unit)? = null

    var errorContent: (@Composable BoxScope.(PageData.Error) -> Unit)? = null


    var emptyContent: (@Composable BoxScope.(PageData.Empty) -> Unit)? = null

}
