package com.selrolix.dalsaren.story

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.fragments
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.views
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.waitFor
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.story.StoryImageFragment
import com.selrolix.dalsaren.ui.story.StoryItemAllFragment
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.StoryMainFragment
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.fragment.VideoItemDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoryPagesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun imagesAndVideosPageThroughAndTheRecipeOpens() {
        // A story link opens the album on that one story (as LcIntentUtils does for a story url).
        val intent = StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(), StoryMainArgs("3001"), "url")
        val album = Robolectric.buildActivity(StoryAlbumActivity::class.java, intent).setup().get()
        fun shown() = fragments(album.supportFragmentManager)
        lateinit var story: StoryMainFragment
        assertTrue(waitFor {
            story = shown().filterIsInstance<StoryMainFragment>().firstOrNull() ?: return@waitFor false
            shown().any { it is StoryImageFragment && it.isResumed }
        })
        val pager = story.requireView().findViewById<ViewPager2>(R.id.viewPager2)
        assertEquals(0, pager.currentItem)
        assertTrue(views(story.requireView()).any { it is TextView && it.text.toString() == "下班后的半小时，从备菜开始" })
        // the page's close button leaves its text in view
        val image = shown().first { it is StoryImageFragment && it.isResumed }.requireView()
        assertTrue(image.findViewById<View>(R.id.close_btn).width < image.width / 2)

        // The image page shows for its time, then the story moves on to the recipe page by itself.
        assertTrue(waitFor { pager.currentItem == 1 })
        val recipePage = shown().filterIsInstance<StoryItemAllFragment>().first { it.isResumed }
        // Shown, it plays its video: its player is made and plays.
        fun page() = shown().filterIsInstance<StoryRecipeVideoFragment>().firstOrNull { it.isResumed }?.view
        fun playing() = page()?.findViewById<ExoWrapperView>(R.id.exo_view)?.let { it.player?.playWhenReady == true && it.isPlaying } == true
        assertTrue(waitFor { playing() })
        // A swipe brings the video page, which plays the story's video.
        pager.currentItem = 2
        assertTrue(waitFor {
            shown().filterIsInstance<StoryRecipeVideoFragment>()
                .any { it.isResumed && it.args.videoUrl.endsWith("/vid/story-3001-v1.mp4") }
        })
        assertTrue(waitFor { playing() })
        // A tap on the video shows its pause button, which pauses; its play button then plays again.
        val (exo, play, pause) = listOf(R.id.exo_view, R.id.play_button, R.id.pause_button).map { page()!!.findViewById<View>(it) }
        (exo as ExoWrapperView).playerView.performClick()
        assertTrue(pause.isShown && pause.performClick() && !playing() && play.isShown)
        assertTrue(play.performClick() && playing() && pause.isShown)
        // the stand-in server serves the video the page plays
        val url = shown().filterIsInstance<StoryRecipeVideoFragment>().first { it.isResumed }.args.videoUrl
        assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode)
        // its more button (the share panel) shows its art, big enough to tap
        val more = shown().filterIsInstance<StoryRecipeVideoFragment>().first { it.isResumed }.requireView().findViewById<ImageView>(R.id.ivMore)
        assertTrue(more.drawable != null && more.height >= 24 * more.resources.displayMetrics.density)

        // Back on the recipe page, its button turns to the recipe itself.
        pager.currentItem = 1
        assertTrue(waitFor { recipePage.isResumed })
        val video = fragments(recipePage.childFragmentManager).filterIsInstance<StoryRecipeVideoFragment>().first()
        assertEquals("查看菜谱", video.requireView().findViewById<TextView>(R.id.btn_back_write).text.toString())
        video.requireView().findViewById<View>(R.id.btn_back_write).performClick()
        lateinit var recipe: VideoItemDetailFragment
        assertTrue(waitFor {
            recipe = fragments(recipePage.childFragmentManager).filterIsInstance<VideoItemDetailFragment>()
                .firstOrNull { it.isResumed } ?: return@waitFor false
            views(recipe.requireView()).any { it is TextView && it.text.contains("番茄炒蛋") }
        })
        assertEquals("100001", recipe.args.recipeId)
    }

    /** Opens a story's album from its link (as LcIntentUtils does) and waits for its first recipe page. */
    private fun openStoryPage(storyId: String): Pair<StoryAlbumActivity, StoryItemAllFragment> {
        val intent = StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(), StoryMainArgs(storyId), "url")
        val album = Robolectric.buildActivity(StoryAlbumActivity::class.java, intent).setup().get()
        lateinit var page: StoryItemAllFragment
        assertTrue(waitFor {
            page = fragments(album.supportFragmentManager).filterIsInstance<StoryItemAllFragment>().firstOrNull { it.isResumed } ?: return@waitFor false
            true
        })
        return album to page
    }

    @Test
    fun aMembersStoryLocksItsMembersRecipePageForANonMember() {
        // 周末烘焙 is a members' story; its first page, 戚风蛋糕, a members' recipe: a non-member can't swipe to its
        // details, it offers no note card, and its video offers membership.
        val page = openStoryPage("3002").second
        assertFalse(page.requireView().findViewById<ViewPager2>(R.id.vp2ItemVideo).isUserInputEnabled)
        assertFalse(page.requireView().findViewById<View>(R.id.cardCreateNote).isShown)
        // its video offers membership in place of the comments
        val video = fragments(page.childFragmentManager).filterIsInstance<StoryRecipeVideoFragment>().first()
        assertTrue(waitFor { video.requireView().findViewById<View>(R.id.card_go_member).isShown })
    }

    @Test
    fun aVideoPlayingWhenTheUserLeavesPlaysOnReturn() {
        // Paused and played again by its buttons, the video plays on once the user leaves the album and comes back.
        val intent = StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(), StoryMainArgs("3001"), "url")
        val album = Robolectric.buildActivity(StoryAlbumActivity::class.java, intent).setup()
        lateinit var exo: ExoWrapperView
        assertTrue(waitFor {
            exo = fragments(album.get().supportFragmentManager).filterIsInstance<StoryRecipeVideoFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.exo_view) ?: return@waitFor false
            exo.isPlaying
        })
        val page = exo.parent as View
        assertTrue(page.findViewById<View>(R.id.pause_button).performClick() && page.findViewById<View>(R.id.play_button).performClick())
        album.pause().stop().restart().start().resume()
        assertTrue(waitFor { exo.isPlaying })
    }

    @Test
    fun theVideosBackAndForwardButtonsShowAndTakeATapWhereDrawn() {
        // On the recipe page, its player made, a tap on the video brings its controls: -5s and +5s show their art.
        val (album, recipePage) = openStoryPage("3001")
        lateinit var exo: ExoWrapperView
        assertTrue(waitFor {
            exo = fragments(recipePage.childFragmentManager).filterIsInstance<StoryRecipeVideoFragment>().firstOrNull()?.view?.findViewById(R.id.exo_view) ?: return@waitFor false
            exo.player != null
        })
        val page = exo.parent as View
        val back = page.findViewById<ImageView>(R.id.backForward_button)
        fun tap(x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            album.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            album.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        val video = IntArray(2).also { exo.getLocationInWindow(it) }
        tap(video[0] + page.width / 2f, video[1] + page.height / 2f)
        assertTrue(waitFor { back.isShown })
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        assertTrue(back.drawable != null && page.findViewById<ImageView>(R.id.fastForward_button).drawable != null)
        // Paused by its button, the video jumps back and plays on from a tap where -5s is drawn (no player over it).
        page.findViewById<View>(R.id.pause_button).performClick()
        assertFalse(exo.isPlaying)
        tap(at[0] + back.width / 2f, at[1] + back.height / 2f)
        assertTrue(waitFor { exo.isPlaying })
    }
}
