/*
 * Toggles dark styling for web pages whose http(s) URL contains a dot-separated piece equal to
 * "examplecook" or "examplemeal", and only on Android Q or later. It works on two paths: a page
 * script that sets a 'dark-mode' class on the root element, and the WebView force-dark settings.
 * The force-dark settings are paired with a Boolean kept as a view tag. enableForceDarkForXcf sets
 * that Boolean, and disableForceDarkForXcf only reverts the settings while it is set.
 */
package com.draberia.dalsaren.common.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

fun injectDarkModeScript(webView: WebView, url: String?) {
    if (url == null) return
    // Passing an explicit boolean to classList.toggle forces the class on or off, so running this
    // again after each load or theme change gives the same result.
    if (!isForceDarkSupported() ||!isXcfUrl(url)) return
    val isDarkMode = DarkModelUtil.isDarkMode()
    val js = "document.documentElement.classList.toggle('dark-mode', ${if (isDarkMode) "true" else "false"});"
    webView.evaluateJavascript(js, null)
}

fun refreshDarkModeScript(webView: WebView) {
    // With no current or original URL this falls back to an empty string, which isXcfUrl rejects,
    // so no script runs.
    val url = webView.url ?: webView.originalUrl ?: ""
    injectDarkModeScript(webView, url)
}

fun makeWebViewTransparent(webView: WebView) {
    webView.background = ColorDrawable(Color.TRANSPARENT)
    webView.setBackgroundColor(Color.TRANSPARENT)
}

fun isForceDarkSupported(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

fun isHttpScheme(url: String): Boolean {
    val length = url.length
    if (length == 0) return false
    return url.startsWith("http://", true) || url.startsWith("https://", true)
}


fun isXcfUrl(url: String): Boolean {
    val length = url.length
    if (length == 0) return false
    if (!isHttpScheme(url)) return false
    val split:List<String> = url.split(".")
    for (str in split){
        if (str == "examplecook" || str == "examplemeal") {
            return true
        }
    }
    return false
}

fun disableForceDarkForXcf(webView: WebView, url: String?) {
    if (url == null) return
    if (!isForceDarkSupported()) return
    // The tag check makes this act only after enableForceDarkForXcf has switched force dark on for
    // this view.
    if (DarkModelUtil.isDarkMode() && isXcfUrl(url) && webView.isEnableForceDark) {
        webView.isEnableForceDark = false
        webView.settings.forceDark = WebSettings.FORCE_DARK_OFF
        webView.isForceDarkAllowed = false
    }
}

fun enableForceDarkForXcf(webView: WebView, url: String) {
    if (!isForceDarkSupported()) return
    val isDarkMode = DarkModelUtil.isDarkMode()
    val isXcfUrl = isXcfUrl(url)
    // The tag is set here so that a later disableForceDarkForXcf call on the same view can undo
    // these settings.
    if (isDarkMode && isXcfUrl) {
        webView.isEnableForceDark = true
        webView.settings.forceDark = WebSettings.FORCE_DARK_AUTO
        webView.isForceDarkAllowed = true
    }
}

// Kept as a view tag under a fixed resource key
var WebView.isEnableForceDark: Boolean
    get() = getTag(2004313703) as? Boolean ?: false
    set(value) {
        // The value lives on the view itself, and a missing or non-Boolean tag reads back as
        // false.
        setTag(2004313703, value)
    }
