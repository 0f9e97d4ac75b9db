package unnamed

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/** Back on a web view that has history goes back a page instead of leaving the screen. */
class WebViewKeyListener(private val webView: WebView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
        if (event?.action == KeyEvent.ACTION_UP) webView.goBack()
        return true
    }
}
