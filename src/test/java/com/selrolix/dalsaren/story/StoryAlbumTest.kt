/*
 * Robolectric test that opens the home screen against the stub server, scrolls the feed's Epoxy
 * lists to the story album row and then to one of its stories, and taps that story's image. It
 * checks that the tap starts StoryAlbumActivity, builds that activity from the recorded intent,
 * and checks that the tapped story opens with its pages loaded. The companion helpers are shared
 * with the other story tests. views and fragments flatten the view tree and the nested fragments,
 * scrollTo brings an Epoxy model into view, and waitFor polls while moving the main looper on.
 */
package com.selrolix.dalsaren.story

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.flow.views.StoryAlbumItemView
import com.selrolix.dalsaren.ui.main.flow.views.StoryAlbumListView
import com.selrolix.dalsaren.ui.story.StoryMainFragment
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StoryAlbumTest {
    companion object {
        /**
         * Starts the stub server once for the class, before any test runs.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /**
         * Depth-first, with each view before its children; a view that is not a ViewGroup gives a
         * list of itself alone.
         */
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /** Scrolls the Epoxy list that holds a model matching [test] to that model. */
        fun scrollTo(root: View, test: (EpoxyModel<*>) -> Boolean): Boolean = views(root).filterIsInstance<RecyclerView>().any { rv ->
            val at = (rv.adapter as? EpoxyControllerAdapter)?.copyOfModels.orEmpty().indexOfFirst(test)
            // indexOfFirst gives -1 when no model matches, so a list without one is left
            // unscrolled. A RecyclerView not backed by an EpoxyControllerAdapter counts as having
            // no models.
            if (at >= 0) rv.scrollToPosition(at)
            // any stops at the first list that held a match, so only that list is scrolled.
            at >= 0
        }

        /**
         * Recurses into each fragment's child manager, so fragments nested in other fragments are
         * found too, each after its parent.
         */
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /** Polls while the main looper runs, its clock moving on 200 ms a step (the story pages wait on it), 60 s at most. */
        fun waitFor(test: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 60_000
            // A failed check waits 200 ms of real time and then runs 200 ms of looper time. The
            // real sleep lets background work such as network replies land before the looper runs
            // the posted callbacks.
            while (System.currentTimeMillis() < end) { if (test()) return true; Thread.sleep(200); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }
            // One last check after the deadline, so a condition met during the final step still
            // counts.
            return test()
        }
    }

    @Test
    fun albumListLoadsOnHomeAndAnAlbumOpens() {
        val home = AppLauncher.openHome()
        val root = home.window.decorView
        // The home feed holds a story album row; scrolled to, it lists the album's stories by name.
        assertTrue(waitFor { scrollTo(root) { it is StoryAlbumListView } })
        assertTrue(waitFor { views(root).any { it is TextView && it.text.toString() == "一周快手晚餐" } })
        assertTrue(waitFor { scrollTo(root) { it is StoryAlbumItemView && it.story.name == "周末烘焙" } })
        assertTrue(waitFor { views(root).any { it is TextView && it.text.toString() == "周末烘焙" } })
        // The title's direct parent is taken as the item row that holds the image.
        val item = views(root).first { it is TextView && it.text.toString() == "周末烘焙" }.parent as View
        item.findViewById<View>(R.id.image).performClick()
        // Robolectric records the started activity instead of launching it, so the album is built
        // by hand from that intent below.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(StoryAlbumActivity::class.java.name, intent.component?.className)

        val album = Robolectric.buildActivity(StoryAlbumActivity::class.java, intent).setup().get()
        lateinit var page: StoryMainFragment
        assertTrue(waitFor {
            // Only a resumed story page counts; until one exists the check returns false and
            // polling goes on.
            page = fragments(album.supportFragmentManager).filterIsInstance<StoryMainFragment>().firstOrNull { it.isResumed }
                ?: return@waitFor false
            page.viewModel.storyItems.isNotEmpty()
        })
        // The tapped story opens (the second of the album's two), with its four pages from the server.
        assertEquals("3002", page.args.storyId)
        assertEquals(4, page.viewModel.storyItems.size)
    }
}
