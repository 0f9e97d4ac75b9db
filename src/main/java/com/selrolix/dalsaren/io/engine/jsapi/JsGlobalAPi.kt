/*
 * Exposes a method that WebView JavaScript can call. It parses a share request from JSON and posts
 * it on the app event bus.
 */
package com.selrolix.dalsaren.io.engine.jsapi

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.util.ToastUtil

@Keep
class JsGlobalAPi {
    companion object {
        private const val TAG = "JsPrimeAPi"

        const val NAME_SPACE = ""
    }

    @JavascriptInterface
    fun showShareView(event: Any) {
        try {
            // The argument's toString() must be JSON matching OnJsShowShareEvent, and any failure
            // is shown as a toast instead of being thrown back across the bridge.
            EventBus.instance.postEvent(gson.fromJson(event.toString(), OnJsShowShareEvent::class.java))
        } catch (e: Exception) {
            ToastUtil.instance.show(e.toString())
        }
    }

}
