/*
 * Robolectric tests for GalleryActivity, which GalleryFragment fills from a GalleryFragmentArgs
 * holding the tapped URL and the full URL list. The pager's start page comes from where the tapped
 * URL sits in the list. The first test checks the page count, the start page, paging forward, and
 * that a GalleryChildFragment exists for the new page. The second test checks that a URL missing
 * from the list falls back to page 0.
 */
package com.selrolix.dalsaren.prime

import androidx.viewpager2.widget.ViewPager2
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun galleryOpensOnTheTappedImageAndPagesThroughTheOthers() {
        // The three URLs differ only in their index, so urls[1] sits at position 1, the page the
        // pager is expected to open on.
        val urls = (1..3).map { "http://127.0.0.1:${StubServer.port}/img/gallery-$it.png?w=300&h=200" }
        val args = GalleryFragment.GalleryFragmentArgs(urls[1], urls, "番茄炒蛋")
        val intent = GalleryActivity.createIntent(RuntimeEnvironment.getApplication(), args)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        // Pending main-looper work runs before the pager is read, so that the adapter and current
        // item are already set.
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // Passing false for smoothScroll switches pages at once, without an animation to wait for.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, and by
        // default the item id equals the position, so "f2" is page 2's fragment.
        assertTrue(waitFor { gallery.childFragmentManager.findFragmentByTag("f2") is GalleryChildFragment })
    }

    @Test
    fun anImageOutsideTheListOpensTheFirstPage() {
        val urls = listOf("a", "b").map { "http://127.0.0.1:${StubServer.port}/img/gallery-$it.png" }
        // The tapped URL appears nowhere in urls, so no index matches and page 0 is expected.
        val args = GalleryFragment.GalleryFragmentArgs("http://127.0.0.1:${StubServer.port}/img/other.png", urls)
        val intent = GalleryActivity.createIntent(RuntimeEnvironment.getApplication(), args)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
