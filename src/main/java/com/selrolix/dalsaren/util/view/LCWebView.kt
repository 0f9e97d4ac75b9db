/*
 * A DWebView subclass that installs a WebViewKeyListener on itself in both constructors, and
 * injects the dark-mode script again whenever the configuration changes.
 */
package com.selrolix.dalsaren.util.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import unnamed.WebViewKeyListener
import com.draberia.dalsaren.common.util.injectDarkModeScript
import wendu.dsbridge.DWebView

class LCWebView : DWebView {

    constructor(context: Context?) : super(context) {
        setOnKeyListener(WebViewKeyListener(this))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnKeyListener(WebViewKeyListener(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The script gets url first, then originalUrl, then an empty string. Each elvis step runs
        // only when the step before it yields null.
        url?.run {
            injectDarkModeScript(this@LCWebView, this)
        } ?: originalUrl?.let {
            injectDarkModeScript(this@LCWebView, it)
        } ?: injectDarkModeScript(this@LCWebView, "")
    }
}
