/*
 * Gives an LCWebView one shared setup. It can register a JsGlobalAPi bridge, and it turns on
 * JavaScript, DOM storage, wide viewport, overview mode and compatible mixed content. It turns off
 * forced dark rendering on newer devices and installs a new LCWebViewClient that carries the
 * optional page listener.
 */
package com.selrolix.dalsaren.util

import android.os.Build
import android.webkit.WebSettings

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.jsapi.JsGlobalAPi
import com.selrolix.dalsaren.ui.webview.LCWebViewClient
import com.selrolix.dalsaren.util.view.LCWebView

fun LCWebView.configureWebView(
    bridge: Boolean = true,
    pageEventListener: LCWebViewClient.PageEventListener? = null
) {
    if (bridge) addJavascriptInterface(JsGlobalAPi(), "")
    settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        domStorageEnabled = true
        // 混合内容加载策略使用兼容模式
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
    // forceDark and isForceDarkAllowed exist only from API 29, so the transparent background is
    // also set only on those devices.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        settings.forceDark = WebSettings.FORCE_DARK_OFF
        isForceDarkAllowed = false
        setBackgroundColor(AOSPUtils.getColor(android.R.color.transparent))
    }
    // This replaces any client set earlier on the view.
    webViewClient = LCWebViewClient().apply {
        pageEventListener?.let(::setPageEventListener)
    }
}
