/*
 * Drives collect albums through the UI and checks each change against the stub server. The first
 * test creates an album, adds a collected recipe, renames the album, removes the recipe and
 * deletes the album. The second test adds a long-pressed collected recipe to an album chosen in a
 * sheet. Each step taps views found by their text and then waits until the server's own JSON shows
 * the change, so the checks cover what reached the server, not only what is drawn. The companion's
 * serverGet and serverPost are plain HTTP calls to the stub server; CollectSearchTest uses
 * serverPost too.
 */
package com.selrolix.dalsaren.searchcollect

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.CollectAlbumFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumSelectFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail.CollectAlbumRecipesExceptFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail.CollectAlbumRecipesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /**
         * A plain GET of a stub server path; the whole reply is returned as text.
         */
        fun serverGet(path: String): String =
            java.net.URL("http://127.0.0.1:${StubServer.port}/$path").readText()

        /**
         * Sends form as the request body exactly as given, with no encoding added, so a value
         * holding & or = would split the form; Chinese titles go as the raw UTF-8 bytes of
         * toByteArray.
         */
        fun serverPost(path: String, form: String): String {
            val c = java.net.URL("http://127.0.0.1:${StubServer.port}/$path").openConnection() as java.net.HttpURLConnection
            // doOutput must be set before the output stream is opened below.
            c.requestMethod = "POST"; c.doOutput = true
            c.outputStream.use { it.write(form.toByteArray()) }
            // Reading the input stream completes the request; for an error status
            // HttpURLConnection throws here instead of returning a body.
            return c.inputStream.bufferedReader().readText()
        }
    }

    /**
     * Takes the last fragment of the class that already has a view; fragments without a view are
     * skipped, so callers can wait for this to become non-null.
     */
    private fun fragmentIn(activity: CollectAlbumActivity, cls: Class<out Fragment>): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { cls.isInstance(it) && it.view != null }

    @Test
    fun anAlbumIsCreatedFilledRenamedEmptiedAndDeleted() {
        val sk = StubServer.login("13800000041")
        // The album flow needs at least one collected recipe to add later.
        serverPost("recipe_collect/create.json", "recipe_id=100001&sk=$sk")
        val home = AppLauncher.openHome()
        home.findViewById<View>(R.id.menu_collect).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails if the collect tab is missing or present twice.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().single()
        viewWithText(tab.requireView(), "收藏夹")!!.performClick()
        var albums: CollectAlbumFragment? = null
        // The wait also stores the albums fragment for later steps; it ends once the add-album
        // text shows in it.
        assertTrue(waitFor {
            albums = tab.childFragmentManager.fragments.filterIsInstance<CollectAlbumFragment>().firstOrNull { it.view != null }
            albums?.let { viewWithText(it.requireView(), home.getString(R.string.add_album)) } != null
        })

        // Create: the empty page's button opens the create sheet.
        viewWithText(albums!!.requireView(), home.getString(R.string.add_album))!!.performClick()
        // The create sheet is its own CollectAlbumActivity, started from home.
        val create = startedActivity(home, CollectAlbumActivity::class.java)
        // single() holds only while the sheet is this activity's one fragment.
        val sheet = create.supportFragmentManager.fragments.single().requireView()
        // A name at the 20-unit limit is typed over as a whole, as a selection is.
        val name = sheet.findViewById<EditText>(R.id.create_album_edittext)
        // Ten characters fill the 20-unit limit, so each of these counts as two units.
        name.setText("周末周末周末周末周末")
        // Replacing the whole text at the limit must still be accepted, leaving the two-character
        // name.
        name.text.replace(0, name.length(), "周末")
        assertEquals("周末", name.text.toString())
        sheet.findViewById<View>(R.id.complete).performClick()
        // The album has reached the server once its paged list holds the name.
        assertTrue(waitFor { serverGet("collect_album/paged.json?sk=$sk").contains("周末") })
        assertTrue(waitFor { viewWithText(albums!!.requireView(), "周末") != null })
        // Its card gives both cover halves a size.
        val covers = rowOf(viewWithText(albums!!.requireView(), "周末")!!).findViewById<ViewGroup>(R.id.ivMultiImage)
        // Both children of the cover group must get a width after layout.
        assertTrue(waitFor { covers.getChildAt(0).width > 0 && covers.getChildAt(1).width > 0 })
        // This user has made no other album, so the first id in the list is the new one's.
        val albumId = Regex("\"id\": *\"(\\w+)\"").find(serverGet("collect_album/paged.json?sk=$sk"))!!.groupValues[1]

        // Open it and add a collected recipe through the toolbar's add button.
        rowOf(viewWithText(albums!!.requireView(), "周末")!!).performClick()
        // The row starts a second CollectAlbumActivity, this time showing the album's recipes.
        val album = startedActivity(home, CollectAlbumActivity::class.java)
        assertTrue(waitFor { fragmentIn(album, CollectAlbumRecipesFragment::class.java) != null })
        val detail = fragmentIn(album, CollectAlbumRecipesFragment::class.java) as CollectAlbumRecipesFragment
        // Called directly, in place of a tap on the toolbar's add button.
        detail.openExceptFragment()
        // Waits for the list of collected recipes not yet in the album to show 番茄炒蛋.
        assertTrue(waitFor { fragmentIn(album, CollectAlbumRecipesExceptFragment::class.java)?.view?.let { viewWithText(it, "番茄炒蛋") } != null })
        val except = fragmentIn(album, CollectAlbumRecipesExceptFragment::class.java)!!.requireView()
        rowOf(viewWithText(except, "番茄炒蛋")!!).performClick()
        // Lets the row's check settle before the confirm button is tapped.
        ShadowLooper.idleMainLooper()
        viewWithText(except, album.getString(R.string.btn_confirm_to_except_recipes))!!.performClick()
        // The album's recipe list on the server now holds 番茄炒蛋.
        assertTrue(waitFor { serverGet("collect_album/page_collected_recipes.json?collect_album_id=$albumId&sk=$sk").contains("番茄炒蛋") })
        assertTrue(waitFor { viewWithText(detail.requireView(), "番茄炒蛋") != null })

        // The toolbar's edit icon opens multi-choice; its bar holds "编辑" (the rename sheet) and "移除".
        assertTrue(waitFor { detail.toolbar.menuView.childCount == 2 })
        detail.toolbar.menuView.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        detail.requireView().findViewById<View>(R.id.collect_album_recipes_edit).performClick()
        ShadowLooper.idleMainLooper()
        // The rename sheet is found by its tag among the detail's child fragments.
        val rename = detail.childFragmentManager.findFragmentByTag("RenameBottomSheetDialog")!!.requireView()
        // The sheet opens filled with the current name.
        assertTrue(waitFor { rename.findViewById<EditText>(R.id.edittext).text.toString() == "周末" })
        rename.findViewById<EditText>(R.id.edittext).setText("周末聚会")
        rename.findViewById<View>(R.id.complete).performClick()
        assertTrue(waitFor { serverGet("collect_album/get.json?collect_album_id=$albumId&sk=$sk").contains("周末聚会") })

        // Remove the recipe: multi-choice again, check it, remove, confirm.
        assertTrue(waitFor { detail.toolbar.menuView.childCount == 2 })
        detail.toolbar.menuView.getChildAt(1).performClick()
        // A visible check box shows that multi-choice is on again.
        assertTrue(waitFor { rowOf(viewWithText(detail.requireView(), "番茄炒蛋")!!).findViewById<View>(R.id.check_box).visibility == View.VISIBLE })
        rowOf(viewWithText(detail.requireView(), "番茄炒蛋")!!).performClick()
        ShadowLooper.idleMainLooper()
        // Remove only becomes usable after a row is checked, so the wait holds until it is
        // enabled.
        assertTrue(waitFor { detail.requireView().findViewById<View>(R.id.collect_album_recipes_remove).isEnabled })
        detail.requireView().findViewById<View>(R.id.collect_album_recipes_remove).performClick()
        // Accepts the removal's confirm dialog.
        confirmLatestDialog()
        assertTrue(waitFor { !serverGet("collect_album/page_collected_recipes.json?collect_album_id=$albumId&sk=$sk").contains("番茄炒蛋") })

        // Delete the album from the edit sheet.
        assertTrue(waitFor { detail.toolbar.menuView.childCount == 2 })
        detail.toolbar.menuView.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        detail.requireView().findViewById<View>(R.id.collect_album_recipes_edit).performClick()
        ShadowLooper.idleMainLooper()
        val sheet2 = detail.childFragmentManager.findFragmentByTag("RenameBottomSheetDialog")!!.requireView()
        // The same sheet that renames also carries the delete action.
        sheet2.findViewById<View>(R.id.tv_delete_album).performClick()
        confirmLatestDialog()
        // The album id is gone from the server's list.
        assertTrue(waitFor { !serverGet("collect_album/paged.json?sk=$sk").contains(albumId) })
        // Deleting also closes the album screen.
        assertTrue(waitFor { album.isFinishing })
    }

    @Test
    fun checkedCollectsAreAddedToAnAlbumChosenInTheSheet() {
        val sk = StubServer.login("13800000091")
        serverPost("recipe_collect/create.json", "recipe_id=100003&sk=$sk")
        // The album is made through the server, and its id is taken from the create reply.
        val albumId = Regex("\"id\": *\"(\\w+)\"").find(serverPost("collect_album/create.json", "title=下饭&sk=$sk"))!!.groupValues[1]
        val home = AppLauncher.openHome()
        val page = CollectTest.allCollects(home)
        assertTrue(waitFor { viewWithText(page.requireView(), "宫保鸡丁") != null })
        // The long press brings up the row's selection before add_to_album is tapped.
        rowOf(viewWithText(page.requireView(), "宫保鸡丁")!!).performLongClick()
        ShadowLooper.idleMainLooper()
        page.requireView().findViewById<View>(R.id.add_to_album).performClick()

        // The sheet's activity starts only after a delay, so the test waits before taking it.
        assertTrue(waitFor { org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null })
        val sheet = startedActivity(home, CollectAlbumActivity::class.java)
        assertTrue(waitFor { fragmentIn(sheet, CollectAlbumSelectFragment::class.java)?.view?.let { viewWithText(it, "下饭") } != null })
        // The "added to album" tip stays hidden until an album is chosen.
        assertFalse(sheet.findViewById<View>(R.id.add_to_album_wrap_rl).isShown || "Text" in AppLauncher.screenText(sheet.window.decorView))
        rowOf(viewWithText(fragmentIn(sheet, CollectAlbumSelectFragment::class.java)!!.requireView(), "下饭")!!).performClick()
        // Choosing 下饭 adds the checked recipe on the server.
        assertTrue(waitFor { serverGet("collect_album/page_collected_recipes.json?collect_album_id=$albumId&sk=$sk").contains("宫保鸡丁") })
    }

    /** The list row (a RecyclerView child) that holds [view]. */
    private fun rowOf(view: View): View =
        generateSequence(view) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
}
