/*
 * Exercises WebViewActivity's DWebView and its JavaScript bridge, without a real page load,
 * because the Robolectric web view only records the URL it is given. open() starts the activity
 * for a URL and checks that this URL was loaded. bridge() returns the object registered under
 * _dsbridge, so a test can call bridge methods the way page script would. The tests check three
 * things: a page on the app's own site gets a share call that opens ShareDialogFragment; another
 * site's call gets code -1; and a page served by StubServer routes a recipe link to
 * RecipeVideoActivity.
 */
package com.selrolix.dalsaren.prime

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.itemView
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.videoArgs
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.flowPage
import com.selrolix.dalsaren.home.waitUntil
import com.selrolix.dalsaren.ui.main.flow.views.LinkView_
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import java.net.URL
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

    /**
     * Fails at once if the activity loaded anything other than the given url, so later bridge
     * answers belong to that page.
     */
    private fun open(url: String): DWebView {
        val intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<DWebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        return webView
    }

    /**
     * Reads the interface object the activity registered under _dsbridge. The cast fails if
     * something else is registered under that name.
     */
    private fun DWebView.bridge() = shadowOf(this).getJavascriptInterface("_dsbridge") as DWebView.Bridge

    @Test
    fun webPageLoadsAndItsJsBridgeOpensTheSharePanel() {
        // A page of the app's own site (the host gives it the JS API; the Robolectric web view fetches nothing).
        val url = "https://m.cookbrand.example/activity/spring"
        val webView = open(url)
        // The web view's context is the activity itself, and the share panel is looked up in that
        // activity.
        val activity = webView.context as WebViewActivity
        // The page script calls window._dsbridge.call("showShareView", ...).
        val bridge = webView.bridge()
        val thumb = "http://127.0.0.1:${StubServer.port}/img/share-thumb.png?w=100&h=80"
        // The argument is the JSON string page script would pass. thumb points at the stub server,
        // so the image request stays local.
        val answer = bridge.call("showShareView",
            """{"data":{"title":"用户协议","desc":"d","thumb":"$thumb","url":"$url"}}""")
        // The bridge's answer doubles as the assertion message, so a failure shows what the bridge
        // replied.
        assertTrue(answer, answer.contains("\"code\":0"))

        var panel: ShareDialogFragment? = null
        // The panel appears after asynchronous work and may be a child of another fragment. Each
        // poll therefore searches the top-level fragments and their children, and waits until the
        // panel's view exists.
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
        val webView = open("https://example.org/policy/user_policy.html")
        // For a host outside the app's site, the same call gets only a code of -1.
        assertEquals("{\"code\":-1}", webView.bridge().call("showShareView", """{"data":{"title":"t"}}"""))
    }

    @Test
    fun servedPagesRecipeLinkOpensTheRecipeAndItsShareButtonTheSharePanel() {
        // Opens home, so the second feed page's link cards can be searched.
        val home = AppLauncher.openHome()
        // the second page's link card opens its topic page (a story link would open the story's own screen instead)
        val feed = flowPage(home, "-1")
        // Matches link cards whose URL points at a topic page, and so skips story links.
        val topic = { m: EpoxyModel<*> -> m is LinkView_ && "topic/" in m.model.linkUrl }
        // Each poll scrolls to the end of the list so that more items load, until a topic card is
        // among the adapter's models.
        waitUntil("the topic's card") {
            feed.recyclerView.scrollToPosition(feed.recyclerView.adapter!!.itemCount - 1)
            (feed.recyclerView.adapter as EpoxyControllerAdapter).copyOfModels.any(topic)
        }
        // Tapping the card's image starts WebViewActivity. The recorded intent is replayed to
        // build that activity.
        itemView(feed.recyclerView, topic).findViewById<View>(R.id.image).performClick()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val webView = activity.findViewById<DWebView>(R.id.webView)
        // the Robolectric web view fetches nothing: the test reads the page it loads, and follows it as a user's taps would
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // groupValues[1] is the quoted href of the recipe link.
        val link = Regex("<a href='([^']+)'>番茄炒蛋</a>").find(page)!!.groupValues[1]
        // Calls the client's override hook the way a user's tap would: a main-frame GET, not a
        // redirect, with a gesture and no headers.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // The client is expected to start RecipeVideoActivity for recipe 100001 instead of loading
        // the link in place.
        val recipe = shadowOf(activity).nextStartedActivity
        assertEquals(RecipeVideoActivity::class.java.name, recipe.component?.className)
        assertEquals("100001", videoArgs(recipe).recipeId)

        // the share button's script: _dsbridge.call("showShareView", JSON.stringify({data: share}))
        assertTrue(page.contains("_dsbridge.call(\"showShareView\", JSON.stringify({data: share}))"))
        // The non-greedy match takes the first object literal up to "});". That literal becomes
        // the data of the bridge call below.
        val share = Regex("var share = (\\{.*?\\});").find(page)!!.groupValues[1]
        assertTrue(webView.bridge().call("showShareView", """{"data":$share}""").contains("\"code\":0"))
        assertTrue(waitFor {
            activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ShareDialogFragment>().firstOrNull()?.view != null
        })
    }
}
