/*
 * Robolectric tests of the home flow feed's cards. Each test opens the home screen, takes the feed
 * page for the "-1" tab with flowPage, and waits for it to load. It then finds a card by its
 * generated view class through itemView and checks sizes, clicks and the intents Robolectric
 * recorded. The helpers feeds, loaded, itemView and videoArgs come from the HomeFeedTest and
 * FlowOpenTest companions. chartPage must run before the chart, pull, share and story tests, since
 * their cards appear only once a second page with a FlowFeed.Charts item has loaded.
 */
package com.selrolix.dalsaren.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.itemView
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.videoArgs
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.feeds
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.flowPage
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.loaded
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.FlowFragment
import com.selrolix.dalsaren.ui.main.flow.views.ChartsListView_
import com.selrolix.dalsaren.ui.main.flow.views.LinkView_
import com.selrolix.dalsaren.ui.main.flow.views.NoteView_
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView_
import com.selrolix.dalsaren.ui.main.flow.views.ShareView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryAlbumListView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryView_
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.share.LCShareActivity
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** Scrolls to the end until the feed's second page (with the 本周热门 chart) has loaded. */
    private fun chartPage(feed: FlowFragment) = waitUntil("the chart's page") {
        // Scrolling to the last item on each pass asks the feed for its next page.
        feed.recyclerView.scrollToPosition(feed.recyclerView.adapter!!.itemCount - 1)
        // The wait ends only when loading has finished and a Charts item is among the feeds.
        loaded(feed) && feeds(feed).any { it is FlowFeed.Charts }
    }

    @Test
    fun feedCardsShowTheirImagesAndNoSnackBarUntilOneIsShown() {
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        waitUntil("the home feed") { loaded(feed) }
        val cover = itemView(feed.recyclerView) { it is RecipeView_ }.findViewById<View>(R.id.corner_layout)
        // The recipe cover must have been laid out, and square.
        assertTrue("cover ${cover.width}x${cover.height}", cover.height > 0 && cover.height == cover.width)
        val album = itemView(feed.recyclerView) { it is StoryAlbumListView_ }.findViewById<RecyclerView>(R.id.recycler_view)
        // The album's inner list fills in after the outer card, so its children are awaited.
        waitUntil("the album's stories") { album.childCount > 0 }
        // An image taller than 100 pixels shows it was given a real size.
        assertTrue(album.getChildAt(0).findViewById<View>(R.id.image).height > 100)
        assertTrue(itemView(feed.recyclerView) { it is LinkView_ }.findViewById<View>(R.id.image).height > 100)
        // The collect snack layout stays gone while nothing has been collected.
        assertEquals(View.GONE, home.findViewById<View>(R.id.homePageCollectSnackLayout).visibility)
    }

    @Test
    fun chartCardOpensItsRecipe() {
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        chartPage(feed)
        val chart = itemView(feed.recyclerView) { it is ChartsListView_ }.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the chart's recipes") { chart.childCount > 0 }
        // the card's transition ignores taps closer together than its duration after the clock's start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The first chart entry is expected to open recipe 100005.
        chart.getChildAt(0).findViewById<View>(R.id.main_card_charts_transformation_layout).performClick()
        // The click starts the activity at once, so the intent is read without waiting.
        val video = shadowOf(home).nextStartedActivity
        assertEquals(RecipeVideoActivity::class.java.name, video.component?.className)
        assertEquals("100005", videoArgs(video).recipeId)
    }

    @Test
    fun fingerPullAtTheTopReloadsTheFirstPage() {
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        chartPage(feed)
        feed.recyclerView.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        val root = feed.requireView()
        // All events share one down time so they form a single gesture.
        val down = SystemClock.uptimeMillis()
        // Touches go down the middle of the feed's root view, at the given y.
        fun touch(action: Int, y: Float) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, root.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Twenty moves of 20 pixels each take the finger from y=10 to y=410, a 400-pixel pull.
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 10f + step * 20f)
        touch(MotionEvent.ACTION_UP, 410f)
        val refresh = feed.swipeRefreshLayout
        assertTrue("the pull reached the refresh", refresh.isRefreshing)
        // the spinner's settle animation ends on a drawn frame, which this host doesn't draw: end it as that frame would
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke((0 until refresh.childCount).map(refresh::getChildAt).first { it !is RecyclerView })
        // The reload is complete when the cursor is back to "10" and the Charts item, which came
        // with the second page, is gone.
        waitUntil("the reloaded first page") { loaded(feed) && withState(feed.viewModel) { it.cursor } == "10" && feeds(feed).none { it is FlowFeed.Charts } }
    }

    @Test
    fun shareCardOpensTheShareScreen() {
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        chartPage(feed)
        // The share card's image is what takes the tap.
        itemView(feed.recyclerView) { it is ShareView_ }.findViewById<View>(R.id.share_image_view).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(LCShareActivity::class.java.name, intent.component?.className)
        // the sheet lists the four platforms; a tap hands the card's page to the share stand-in (it starts, then cancels)
        val platforms = Robolectric.buildActivity(LCShareActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        // The share sheet is expected to list exactly four platforms.
        waitUntil("the platforms") { platforms.childCount == 4 }
        platforms.getChildAt(0).performClick()
        // The toast 开始分享... shows that the share started for the first platform.
        waitUntil("the share's start") { ShadowToast.getTextOfLatestToast() == "开始分享..." }
    }

    @Test
    fun storyCardOpensItsAlbum() {
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        chartPage(feed)
        // Among the story cards, the one named 周末烘焙 is picked.
        itemView(feed.recyclerView) { it is StoryView_ && it.model.name == "周末烘焙" }.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(StoryAlbumActivity::class.java.name, intent.component?.className)
        // The album's args travel under the lc_baseactivity_args key, and its first story must be
        // 3002.
        assertEquals("3002", intent.extras!!.getParcelable<StoryAlbumActivity.StoryAlbumActivityArgs>("lc_baseactivity_args")!!.initStory.storyId)
    }

    @Test
    fun recipeCardsNoteIsLikedAndOpens() {
        StubServer.login("13900000002")
        val home = AppLauncher.openHome()
        val feed = flowPage(home, "-1")
        waitUntil("the home feed") { loaded(feed) }
        // the 番茄炒蛋 card carries the recipe's note; its like reaches the server and counts
        val note = itemView(feed.recyclerView) { it is NoteView_ && it.noteModel.noteId == "5001" }
        note.findViewById<View>(R.id.lottie_view).performClick()
        // The like must show in the feed's state as digged, with the count at 1.
        waitUntil("the like") { feeds(feed).any { it is FlowFeed.Note && it.digged && it.diggs == 1 } }
        // The server's own detail page must also count one like.
        assertTrue(java.net.URL("http://127.0.0.1:${StubServer.port}/note/page_detail.json?note_id=5001").readText().contains("\"n_diggs\": 1"))
        itemView(feed.recyclerView) { it is NoteView_ }.findViewById<View>(R.id.note_root_view).performClick()
        // A tap on the note's root opens NoteActivity.
        assertEquals(NoteActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
