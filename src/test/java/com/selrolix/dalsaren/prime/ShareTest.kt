/*
 * Robolectric tests for ShareDialogFragment and ShareUseCase, run on the home screen. The first
 * test shows the panel for a recipe with a SharePlatformModel.WX, then builds a note of another
 * user from the server's note JSON and runs it through ShareUseCase. The second test creates the
 * user's own note, which opens the "share-select" panel holding a web view. It fakes the page
 * load, taps a target, and expects WebViewModel's snapshot to point to a written file. The item
 * extension and note helper are used by both tests.
 */
package com.selrolix.dalsaren.prime

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ShareUseCase
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.io.File
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.webview.WebFragmentViewFragment
import com.selrolix.dalsaren.ui.webview.WebViewModel
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * The view is found by exact text in the panel's tree, and !! fails the test if no such
     * TextView exists.
     */
    private fun ShareDialogFragment.item(text: String) =
        requireView().find { it is TextView && it.text == text }!!

    @Test
    fun sharePanelForARecipeAndForANoteHandsToTheShareSdk() {
        val home = AppLauncher.openHome()
        // A recipe, as the recipe video page opens its panel.
        val url = "http://127.0.0.1:${StubServer.port}/recipe/100001"
        val wx = SharePlatformModel.WX(titleWx = "番茄炒蛋", desWx = "家常", imageUrlWx = "", webPageUrlWx = url,
            shareSourceWx = "video_container", objectTypeWx = "recipe", shareTypeWx = "html")
        // The positional ShareArgs values are passed as they stand; the WX model is wrapped in
        // ShareActivityArgs with two empty strings.
        ShareDialogFragment().withArgs(ShareDialogFragment.ShareArgs("100001", "", false, true, ShareActivityArgs(wx, "", "")))
            .show(home.supportFragmentManager, "share")
        // Idling the looper commits show() so findFragmentByTag can see the panel.
        ShadowLooper.idleMainLooper()
        val recipePanel = home.supportFragmentManager.findFragmentByTag("share") as ShareDialogFragment
        assertNotNull(recipePanel.item("加入浮窗"))
        recipePanel.item("微信好友").performClick()
        assertEquals("开始分享...", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper()

        // A note of another user, through the notes' share use case.
        val body = URL("http://127.0.0.1:${StubServer.port}/note/page_detail.json?note_id=5001").readText()
        // The note object is taken from content.note in the detail JSON and mapped by Gson onto
        // DraroDorData.
        val json = JsonParser.parseString(body).asJsonObject["content"].asJsonObject["note"]
        val note = Gson().fromJson(json, DraroDorData::class.java)
        ShareUseCase().performShare(home, home.supportFragmentManager, note)
        ShadowLooper.idleMainLooper()
        val notePanel = home.supportFragmentManager.findFragmentByTag("share") as ShareDialogFragment
        assertNotNull(notePanel.item("举报"))
        notePanel.item("拷贝链接").performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy link must put exactly the note's url into the clipboard's first item.
        assertEquals(note.url, clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(note.url.endsWith("/note/5001"))
    }

    /**
     * Fetches a note's detail JSON from the server and maps its content.note object onto
     * DraroDorData, as the first test does inline.
     */
    private fun note(id: String): DraroDorData {
        val body = URL("http://127.0.0.1:${StubServer.port}/note/page_detail.json?note_id=$id").readText()
        return Gson().fromJson(JsonParser.parseString(body).asJsonObject["content"].asJsonObject["note"], DraroDorData::class.java)
    }

    @Test
    fun ownNoteSharesASavedImageOfItsSharePage() {
        val sk = StubServer.login("13800000004")
        // The text is sent form-encoded; the page check below expects that text and an image path
        // built from the ident value.
        val created = StubServer.post("note/create.json", "recipe_id=100001&text=%E5%A5%BD%E5%90%83&ident=dish-1&sk=$sk")
        val id = Regex("\"note\": *\\{\"id\": *(\\d+)").find(created)!!.groupValues[1]
        val home = AppLauncher.openHome()
        // The owner gets the template panel, which shows the note's share page in the app's web view.
        ShareUseCase().performShare(home, home.supportFragmentManager, note(id))
        ShadowLooper.idleMainLooper()
        // The owner's panel is registered under "share-select", not "share", and the web view
        // fragment is its child.
        val panel = home.supportFragmentManager.findFragmentByTag("share-select")!!
        val web = panel.childFragmentManager.fragments.filterIsInstance<WebFragmentViewFragment>().single()
        val webView = web.getWebView() as DWebView
        // lastLoadedUrl comes from the shadow, which records the URL instead of loading it.
        assertEquals("http://127.0.0.1:${StubServer.port}/note/share?note_id=$id&style=daily", shadowOf(webView).lastLoadedUrl)
        // The stand-in serves that page from the note: its text and picture.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        assertTrue(page, "<p>好吃</p>" in page && "/img/dish-1.jpg" in page)
        // The Robolectric web view renders nothing: give it the size and progress of a loaded page.
        webView.minimumWidth = 720
        webView.minimumHeight = 1280
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        ShadowLooper.idleMainLooper()
        // Sharing to Moments captures the page into a file and hands that image to the share SDK.
        panel.requireView().find { it is TextView && it.text == "朋友圈" }!!.performClick()
        val model = ViewModelProvider(home)[WebViewModel::class.java]
        // snapshot is a pair whose second value is a file path; a length above zero shows the
        // capture was written to disk.
        assertTrue(waitFor { model.snapshot.value != null })
        val snapshot = model.snapshot.value!!
        assertTrue(snapshot.toString(), File(snapshot.second).length() > 0)
        // The toast is awaited after the snapshot exists.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "开始分享..." })
    }
}
