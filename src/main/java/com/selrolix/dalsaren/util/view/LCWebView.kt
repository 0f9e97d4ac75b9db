package com.selrolix.dalsaren.util.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import unnamed.WebViewKeyListener
import unnamed.WebViewUtils
import wendu.dsbridge.DWebView

class LCWebView : DWebView {

    /**
     * Both constructors install the same key listener.
     */
    constructor(context: Context?) : super(context) {
        setOnKeyListener(WebViewKeyListener(this))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnKeyListener(WebViewKeyListener(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // If url is null, originalUrl is used; if both are null, updateUrl gets an empty string.
        url?.run {
            WebViewUtils.updateUrl(this@LCWebView, this)
        } ?: originalUrl?.let {
            WebViewUtils.updateUrl(this@LCWebView, it)
        } ?: WebViewUtils.updateUrl(this@LCWebView, "")
    }
}
