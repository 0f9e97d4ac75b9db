package com.selrolix.dalsaren.prime

import android.widget.TextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class WebTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    private fun open(url: String): DWebView {
        val intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<DWebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        return webView
    }

    private fun DWebView.bridge() = shadowOf(this).getJavascriptInterface("_dsbridge") as DWebView.Bridge

    @Test
    fun webPageLoadsAndItsJsBridgeOpensTheSharePanel() {
        // A page of the app's own site (the host gives it the JS API; the Robolectric web view fetches nothing).
        val url = "https://m.cookbrand.example/activity/spring"
        val webView = open(url)
        val activity = webView.context as WebViewActivity
        // The page script calls window._dsbridge.call("showShareView", ...).
        val bridge = webView.bridge()
        val thumb = "http://127.0.0.1:${StubServer.port}/img/share-thumb.png?w=100&h=80"
        val answer = bridge.call("showShareView",
            """{"data":{"title":"用户协议","desc":"d","thumb":"$thumb","url":"$url"}}""")
        assertTrue(answer, answer.contains("\"code\":0"))

        var panel: ShareDialogFragment? = null
        assertTrue(waitFor {
            panel = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ShareDialogFragment>().firstOrNull()
            panel?.view != null
        })
        // The panel hands the page to the share SDK (its stand-in reports the start, then a cancel).
        val qq = panel!!.requireView().find { it is TextView && it.text == "QQ" }!!
        qq.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "开始分享..." })
    }

    @Test
    fun otherSitesGetNoJsApi() {
        val webView = open("http://127.0.0.1:${StubServer.port}/policy/user_policy.html")
        assertEquals("{\"code\":-1}", webView.bridge().call("showShareView", """{"data":{"title":"t"}}"""))
    }
}
