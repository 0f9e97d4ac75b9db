/*
 * Exercises the recipe page's collect button and its more menu against StubServer. Each test signs
 * in, opens the first feed recipe, and checks the effect both on screen and, through serverGet, in
 * the server's collection. ShareAction.setTestOutcome decides how a share ends, and the After hook
 * sets it back to cancel.
 */
package com.selrolix.dalsaren.recipe

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.umeng.socialize.ShareAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecipeMoreTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @After fun shareCancels() = ShareAction.setTestOutcome(ShareAction.OUTCOME_CANCEL)

    /**
     * Clicks the more button and idles on every poll until the child fragment tagged share has a
     * view, then returns that dialog.
     */
    private fun openMore(play: androidx.fragment.app.Fragment): ShareDialogFragment = waitFor {
        play.view?.findViewById<View>(R.id.ib_comment_area_more)?.performClick()
        ShadowLooper.idleMainLooper()
        (play.childFragmentManager.findFragmentByTag("share") as? ShareDialogFragment)?.takeIf { it.view != null }
    }

    @Test
    fun collectButtonCollectsAndMoreMenuSharesAndCopiesTheLink() {
        val sk = StubServer.login("13800000061")
        val recipe = currentRecipe(openRecipeFromFeed())
        // Collect: the page's collect button stores the recipe in the user's collection.
        val collect = recipe.requireView().findViewById<TextView>(R.id.tvVideoCollect)
        collect.performClick()
        // The result is unused, but waitFor throws on timeout, so this line acts as the check that
        // the label changed.
        waitFor { collect.text.toString().takeIf { it == "已收藏" } }
        assertTrue(serverGet("recipe_collect/is_recipe_collected.json?recipe_id=100001&sk=$sk").contains("\"is_collected\": true"))

        // Share: the more menu shares the recipe to a platform (the share stand-in answers success here).
        ShareAction.setTestOutcome(ShareAction.OUTCOME_SUCCESS)
        val play = playPage(recipe)
        // Declared var because the menu is opened again for the copy step.
        var menu = openMore(play)
        findText(menu.requireView(), "微信好友")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        // Copy link: the recipe's web address goes to the clipboard.
        menu = openMore(play)
        findText(menu.requireView(), "拷贝链接")!!.performClick()
        ShadowLooper.idleMainLooper()
        val clip = (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clip's text doubles as the failure message. Only its ending, the recipe path, is
        // checked.
        assertTrue(clip.getItemAt(0).text.toString(), clip.getItemAt(0).text.endsWith("/recipe/100001"))
    }

    @Test
    fun aRecipeCollectedBeforeUncollectsWithOneTap() {
        val sk = StubServer.login("13800000062")
        // The recipe is collected on the server before the page opens, so the page must load in
        // the collected state. The label is asserted right after opening, without a wait.
        serverPost("recipe_collect/create.json", "recipe_id=100001&sk=$sk")
        val recipe = currentRecipe(openRecipeFromFeed())
        val collect = recipe.requireView().findViewById<TextView>(R.id.tvVideoCollect)
        assertEquals("已收藏", collect.text.toString())
        collect.performClick()
        waitFor { collect.text.toString().takeIf { it == "收藏" } }
        assertTrue(serverGet("recipe_collect/is_recipe_collected.json?recipe_id=100001&sk=$sk").contains("\"is_collected\": false"))
    }
}
