/*
 * Passes page lifecycle callbacks to one optional PageEventListener and decides what each
 * navigation does. A URL is first checked against SchemeHandler for an in-app route, which goes to
 * the listener. Non-web URLs get a confirmation dialog before they open outside the app. Web URLs
 * load in the same view. Until setPageEventListener is called, events are dropped.
 */
package com.selrolix.dalsaren.ui.webview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SchemeHandler

class LCWebViewClient : WebViewClient() {
    /**
     * Holds a single listener; a later call to setPageEventListener replaces the earlier one.
     */
    private var listener: PageEventListener? = null

    fun setPageEventListener(listener: PageEventListener) {
        this.listener = listener
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        listener?.onPageVisible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        listener?.onPageLoadComplete(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStart(url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // On newer platform versions this overload fires for failed subresources too, so a load
        // error may be reported while the main page is fine.
        listener?.onPageLoadError()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val targetUrl = request?.url
        val targetUrlStr = targetUrl?.toString()
        LCLogger.logDebug(
            "LCWebViewClient",
            "targetUrlStr = $targetUrlStr"
        )
        // Without a view or a URL this returns false, so the WebView handles the request by
        // default.
        if (view != null && targetUrlStr != null) {
            val result = SchemeHandler.toActivityRoute(targetUrlStr)
            if (result != null) {
                listener?.onNavigated(result)
                // The listener gets the route, and returning true keeps the WebView from loading
                // the request.
                return true
            }
            val isNotWebUrl = SchemeHandler.isNotWebUrl(targetUrlStr)
            if (isNotWebUrl) {
                view.stopLoading()
                val context = view.context
                // An AlertDialog needs an Activity context; in any other context the link is
                // dropped without asking.
                if (context !is Activity) {
                    return true
                }
                AlertDialog.Builder(context)
                    .setMessage("\u4f60\u5373\u5c06\u79bb\u5f00\u61d2\u996d\uff0c\u6253\u5f00\u5176\u4ed6\u5e94\u7528")
                    .setPositiveButton("\u786e\u5b9a") { dialog, _ ->
                        dialog?.dismiss()
                        // The external app opens only after confirmation; Cancel leaves the
                        // stopped page as it is.
                        AppUtils.sharedInstance.openUriInBrowser(targetUrlStr)
                    }
                    .setNegativeButton("\u53d6\u6d88") { dialog, _ ->
                        dialog?.dismiss()
                    }
                    .show()
            } else {
                // Any URL containing "download" anywhere returns false, so the WebView loads it
                // itself and the listener gets no onNavigated.
                if (targetUrlStr.contains("download")) {
                    return false
                }
                // Loading the URL here and then returning true lets this client report the
                // navigation below.
                view.loadUrl(targetUrlStr)
            }
            // Only ordinary web URLs are reported here; non-web links leave the current URL as is.
            if (!isNotWebUrl) {
                listener?.onNavigated(targetUrlStr)
            }
            return true
        }
        return false
    }

    /**
     * onNavigated has two overloads: the String one gets web URLs, and the Pair one gets a target
     * class and Bundle from SchemeHandler.
     */
    interface PageEventListener {
        fun onPageStart(url: String?)
        fun onPageLoadComplete(url: String?)
        fun onPageLoadError()
        fun onPageVisible()
        fun onNavigated(url: String)
        fun onNavigated(result: Pair<Class<*>, Bundle>)
    }
}
