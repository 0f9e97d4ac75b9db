/*
 * Inverts IngredientFormatHolder's not-installed check, so true means that check found WeChat
 * present.
 */
package com.selrolix.dalsaren.ui.prime

import kotlinx.coroutines.CoroutineScope
import unnamed.IngredientFormatHolder

/** 微信是否已安装 */
suspend fun CoroutineScope.isWeChatAppInstalled(): Boolean {
    return !IngredientFormatHolder.instance.isWeChatNotInstalled()
}
