/*
 * Robolectric tests of the recipe video pages, run against the stub server. They cover five cases:
 * paging a collected-recipe list as the pager reaches its end, adding a fetched page only once,
 * scaling ingredient amounts by servings, the error state for an unknown recipe, and the sign-in
 * prompt when collecting while signed out. Each test sets up its state by signing in on the stub
 * server and posting to it. It then opens screens through AppLauncher and the page helpers, drives
 * the views directly, and checks both what is shown and what the server answers.
 */
package com.selrolix.dalsaren.recipe

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecipeRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Reads the title shown by the play page of the pager's current recipe; requireView throws if
     * that fragment has no view yet, so callers wrap it in a wait.
     */
    private fun title(page: RecipeVideoActivity) =
        playPage(currentRecipe(page)).requireView().findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun collectionListLoadsItsNextPageWhenSwipedToItsLastRecipe() {
        // Keeps the returned sk, which the collect posts below pass along with each recipe id.
        val sk = StubServer.login("13800000062")
        // Three recipes are collected, one more than the two-recipe first page fetched below, so a
        // next page exists.
        for (id in listOf("100009", "100008", "100007")) serverPost("recipe_collect/create.json", "recipe_id=$id&sk=$sk")
        AppLauncher.openHome()
        // The collection tab opens its first page (here two recipes) with the list's cursor, as AllCollectFragment does.
        val (recipes, cursor) = RecipeRepository.getInstance().getCollectedRecipes(null, 2).blockingFirst()
        // The fetched recipes reach the page through this event, each marked collected; the page's
        // args below carry only the id, the list flag, the cursor and the source.
        EventBus.instance.postSticky(VideoEvent(recipes.map { RecipeVideoModel.fromApiRecipe(it).copy(isCollected = true) }))
        val page = openVideoPage(RecipeVideoActivity.newIntentWithArgs(app,
            VideoArgs(recipeId = "100007", isList = true, cursor = cursor, from = "page_collect")))
        // takeIf yields null for any other title, so the value compared is the title once it
        // matches.
        assertEquals("紫菜蛋花汤", waitFor { title(page).takeIf { it == "紫菜蛋花汤" } })
        // On the last recipe of the page the next page is fetched, and swiping on reaches it.
        page.binding.pager.currentItem = 1
        // Index 1 is the last of the two loaded recipes; the wait holds until the adapter has
        // grown to three.
        waitFor { page.binding.pager.adapter!!.itemCount.takeIf { it == 3 } }
        // Index 2 exists only after the next page was added.
        page.binding.pager.currentItem = 2
        assertEquals("玉米浓汤", waitFor { title(page).takeIf { it == "玉米浓汤" } })
    }

    @Test
    fun swipingBackAndOnToTheLastRecipeWhileItsNextPageLoadsAddsThatPageOnce() {
        // Signed in once the home screen has started, so that nothing left from an earlier test signs this user out.
        AppLauncher.openHome()
        val sk = StubServer.login("13800000064")
        for (id in listOf("100009", "100008", "100007")) serverPost("recipe_collect/create.json", "recipe_id=$id&sk=$sk")
        val (recipes, cursor) = RecipeRepository.getInstance().getCollectedRecipes(null, 2).blockingFirst()
        EventBus.instance.postSticky(VideoEvent(recipes.map { RecipeVideoModel.fromApiRecipe(it).copy(isCollected = true) }))
        val page = openVideoPage(RecipeVideoActivity.newIntentWithArgs(app,
            VideoArgs(recipeId = "100007", isList = true, cursor = cursor, from = "page_collect")))
        waitFor { title(page).takeIf { it == "紫菜蛋花汤" } }
        // Last, first, then last again: index 1 is reached twice while the first next-page request
        // may still be in flight.
        for (at in listOf(1, 0, 1)) page.binding.pager.currentItem = at
        waitFor { page.binding.pager.adapter!!.itemCount.takeIf { it > 2 } }
        // Gives any second request a second of real time, then runs what it posted to the main
        // looper, so a duplicate append would land before the count is read.
        Thread.sleep(1000); ShadowLooper.idleMainLooper()
        // Three means two from the first page plus the one remaining collected recipe, added once.
        assertEquals(3, page.binding.pager.adapter!!.itemCount)
    }

    @Test
    fun moreServingsScaleTheIngredientAmountsFromTheRecipesOwn() {
        val detail = detailPage(currentRecipe(openRecipeFromFeed()))
        // 2个 is one of the recipe's own amounts; seeing it means the ingredient list has rendered.
        waitFor { detailTexts(detail).takeIf { "2个" in it } }
        // Two taps on "+" (half a serving each): 2 -> 3 servings; each amount is its own one times 3/2.
        // A tap counts on from the list that the last one left (its diff lands later), so each waits for it.
        var texts = emptyList<String>()
        for (serves in listOf("2.5人份", "3人份")) {
            detail.requireView().findViewById<View>(R.id.ivPlusMore).performClick()
            // Runs 200 ms of main-looper time so the tap's work can post its result before the
            // wait starts.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            texts = waitFor { detailTexts(detail).takeIf { t -> t.any { it.endsWith(serves) } } }
        }
        // Each amount comes just before its name, so the slice starts one before 番茄; at 3/2 of the
        // original, 2个 becomes 3个, 3个 becomes 4½个 and 1小勺 becomes 1½小勺, while 少许 has no number and
        // stays as it is.
        val at = texts.indexOf("番茄") - 1
        assertEquals(listOf("3个", "番茄", "4½个", "鸡蛋", "1½小勺", "白糖", "少许", "盐"), texts.subList(at, at + 8))
        // the -/+ buttons have room to be tapped
        for (id in listOf(R.id.ivEqualsLow, R.id.ivPlusMore)) assertTrue(detail.requireView().findViewById<View>(id).run { width > 0 && height > 0 })
    }

    @Test
    fun unknownRecipeShowsTheErrorAndTheCloseButton() {
        AppLauncher.openHome()
        // The page is opened for an id the test treats as unknown.
        val page = openVideoPage(RecipeVideoActivity.newIntent(app, "999999"))
        assertEquals("recipe not found", waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(View.VISIBLE, page.binding.image.visibility)
        // The failed load leaves the pager with no recipe pages.
        assertEquals(0, page.binding.pager.adapter!!.itemCount)
    }

    @Test
    fun collectingSignedOutAsksToSignInAndStoresNothing() {
        // Signed out, as the app's logout leaves the registries.
        UserRegistry.instance.reset()
        UserRegistry2.instance.clear()
        val recipe = currentRecipe(openRecipeFromFeed())
        val collect = recipe.requireView().findViewById<TextView>(R.id.tvVideoCollect)
        collect.performClick()
        // nextStartedActivity takes the next started intent from the shadow application, which
        // must be the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("收藏", collect.text.toString())
        // The server is asked directly; a reply without "true" means no collect was stored for
        // 100001, the recipe the feed opens here.
        assertFalse(serverGet("recipe_collect/is_recipe_collected.json?recipe_id=100001").contains("true"))
    }
}
