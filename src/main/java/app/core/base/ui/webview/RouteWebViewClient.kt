/*
 * Intercepts WebView navigation. A URL that DeepLinkRouter matches goes to the listener as a
 * native route, and any other URL is loaded back into the same WebView. The listener also hears
 * page-finished events.
 */
package app.core.base.ui.webview

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.event.DeepLinkRouter

class RouteWebViewClient : WebViewClient() {

    var listener: Listener? = null

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null view or URL returns false, leaving the load to the WebView's default handling.
        val webView = view ?: return false
        val nativeUrl = url ?: return false

        val route = DeepLinkRouter.match(nativeUrl)
        if (route != null) {
            listener?.onRouteMatched(route)
        } else {
            webView.loadUrl(nativeUrl)
        }
        // True is returned even for unmatched URLs, because they were already reloaded with
        // loadUrl.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val webView = view ?: return false
        val nativeUrl = request?.url?.toString() ?: return false

        val route = DeepLinkRouter.match(nativeUrl)
        if (route != null) {
            listener?.onRouteMatched(route)
        } else {
            webView.loadUrl(nativeUrl)
        }
        // Unlike the String overload, this reports every intercepted URL, matched or not.
        listener?.onUrlLoading(nativeUrl)
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        listener?.onPageFinished(url)
    }

    interface Listener {
        fun onPageFinished(url: String?)

        fun onUrlLoading(url: String)

        fun onRouteMatched(route: Pair<Class<*>, Bundle>)
    }
}
