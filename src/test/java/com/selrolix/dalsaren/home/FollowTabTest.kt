/*
 * Robolectric tests drive the home screen's follow tab against StubServer. Each test signs in or
 * stays signed out, and some follow user 10001 through the stub's follow endpoint before followTab
 * opens the tab. The test then waits for the adapter's nodes, taps a row or top-row entry, and
 * checks the started activity, the dialog fragment shown or the adapter data. The companion
 * helpers build on one lookup path: followTab finds the FollowFragment inside the "0"-tagged
 * TabHomeFragment, viewInRow scrolls its RecyclerView until a holder exists for an adapter
 * position, and topEntry and tap rely on that. The server starts once for the class, and signOut
 * empties both user registries after each test so a sign-in never carries over.
 */
package com.selrolix.dalsaren.home

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.notes.clickInRow
import com.selrolix.dalsaren.notes.openComments
import com.selrolix.dalsaren.notes.tapsTaken
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.leaderboard.LeaderActivity
import com.selrolix.dalsaren.ui.main.noteplaza.follow.dialog.DeleteNoteDialog
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.ui.main.home.TabHomeFragment
import com.selrolix.dalsaren.ui.main.noteplaza.PlazaDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.noteplaza.follow.fragment.FollowFragment
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTopNode
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendActivity
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FollowTabTest {
    companion object {
        /**
         * Runs once before any test in the class; aFailedFeedSaysSoAndRetriesOnATap stops and
         * restarts the server on its own.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /** The home screen's 关注 tab (its first category tab), as a user selects it. */
        fun followTab(): FollowFragment {
            val home = AppLauncher.openHome()
            val tab = home.supportFragmentManager.findFragmentByTag("0") as TabHomeFragment
            // The categories list starts with local entries ("-3", "-1"), so more than two means
            // the server's categories have arrived and the pager is filled before tab 0 is picked.
            waitUntil("the category tabs") { tab.pagerAdapter.categories.size > 2 }
            // without the page slide, which only moves on drawn frames
            home.findViewById<LCTabLayout>(R.id.lc_tabs).setCurrentTab(0, false)
            var page: FollowFragment? = null
            waitUntil("the follow tab") {
                // Only a resumed fragment with a view is taken, so a page still being set up is
                // not returned and later requireView calls find a view.
                page = tab.childFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull { it.isResumed && it.view != null }
                page != null
            }
            tapsTaken() // its rows' taps, viewInRow's too
            return page!!
        }

        /**
         * Keeps only ParentNoteNode entries, dropping the top row node. Indexes into this list are
         * not adapter positions, which is why callers map a note back with adapter.data.indexOf.
         */
        fun notes(follow: FollowFragment) = follow.adapter.data.filterIsInstance<ParentNoteNode>()

        /** Shown on screen with room: not clipped away by a parent. */
        fun hasRoom(view: View) = Rect().let { view.getGlobalVisibleRect(it) && it.width() > 0 && it.height() > 0 }

        /** The view [id] of the list row at [index], scrolled into view. */
        fun viewInRow(follow: FollowFragment, index: Int, id: Int): View {
            val list = follow.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            var found: View? = null
            waitUntil("row $index") {
                // A holder exists only for a position that has been laid out, so every pass
                // scrolls and requests layout again until findViewHolderForAdapterPosition stops
                // returning null and the row contains id.
                list.scrollToPosition(index); list.requestLayout()
                found = list.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(id)
                found != null
            }
            return found!!
        }

        /** The entry of the top row (写笔记, 消息, 笔记广场, 排行榜) that shows [name]. */
        fun topEntry(follow: FollowFragment, name: String): View {
            // Position 0 is the top row only once a FollowTopNode leads the data; without this
            // wait viewInRow(…, 0, …) could return a note row.
            waitUntil("the top row") { follow.adapter.data.firstOrNull() is FollowTopNode }
            val row = viewInRow(follow, 0, R.id.rootView) as android.view.ViewGroup
            // The entries are the direct children of the row's rootView. single() fails unless
            // exactly one child's text contains name; because the match uses contains, "消息" also
            // matches an entry showing "新消息".
            return (0 until row.childCount).map { row.getChildAt(it) }.single { AppLauncher.screenText(it).contains(name) }
        }

        /** The row of the followed cook's (10001's) note. */
        val cooksNote: (BaseNode) -> Boolean = { it is ParentNoteNode && it.data.id == "5002" }

        /** Taps the view [id] in the first list row that matches [row]. */
        fun tap(follow: FollowFragment, row: (BaseNode) -> Boolean, id: Int = 0) =
            clickInRow(follow.requireView().findViewById(R.id.recyclerView), follow.adapter, row, id)

        /** Answers the first choice (删除) of the confirmation [follow] shows. */
        inline fun <reified T : DialogFragment> confirm(follow: FollowFragment) {
            // The reified T lets filterIsInstance pick the dialog class; single() fails unless
            // exactly one such fragment is in the follow fragment's child manager, and its dialog
            // must be an AlertDialog with a list.
            val choices = (follow.childFragmentManager.fragments.filterIsInstance<T>().single().dialog as AlertDialog).listView
            // performItemClick with the adapter's view for item 0 runs the list's item click
            // listener as a tap on the first choice would.
            choices.performItemClick(choices.adapter.getView(0, null, choices), 0, 0)
        }

        /**
         * Must run before followTab, so the tab's first feed request already sees the follow.
         */
        fun followingCook(phone: String) {
            val sk = StubServer.login(phone)
            // Follows user 10001 using the value login returned.
            StubServer.post("follow/create.json", "user_id=10001&sk=$sk")
        }
    }

    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    @Test
    fun signedOutTheTabOffersItsLogin() {
        val follow = followTab()
        val register = follow.requireView().findViewById<TextView>(R.id.tv_register)
        // The prompt is not necessarily laid out yet, so this waits until it is on screen with a
        // non-zero size.
        waitUntil("the login prompt") { hasRoom(register) }
        assertTrue(register.text.isNotBlank())
        register.performClick()
        // nextStartedActivity returns the intent the click started and removes it from the
        // shadow's queue.
        assertEquals(LoginActivity::class.java.name, shadowOf(follow.requireActivity()).nextStartedActivity.component?.className)
        // signed out the tab asks for no feed, so nothing (no error of a request without a user) shows under the prompt
        repeat(8) { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(200) }
        // An empty list means no text in the state layout showed anything.
        assertEquals(emptyList<String>(), AppLauncher.screenText(follow.requireView().findViewById(R.id.state_layout)))
    }

    @Test
    fun aFailedFeedSaysSoAndRetriesOnATap() {
        // The follow is set up while the server is still up, so there is a signed-in user whose
        // feed request then fails.
        followingCook("13800000207")
        // Stopped before the tab opens, so the tab's first feed request fails.
        StubServer.stop()
        val follow = followTab()
        val state = follow.requireView().findViewById<View>(R.id.state_layout)
        waitUntil("the error page") { follow.requireView().findViewById<View?>(R.id.text_refresh)?.isShown == true }
        val texts = AppLauncher.screenText(state)
        assertEquals(listOf("加载失败", "点击重新加载"), listOf(texts.first(), texts.last()))
        // Together with the first and last text, a size of three allows exactly one more text
        // between them, whose wording is not checked.
        assertEquals(3, texts.size)
        StubServer.start()
        followingCook("13800000207") // the restarted server starts empty
        // the whole page takes the tap (the state view ignores taps closer than 500 ms after the clock's start)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        (follow.requireView().findViewById<View>(R.id.text_refresh).parent as View).performClick()
        waitUntil("the followed cook's notes") { notes(follow).isNotEmpty() }
    }

    @Test
    fun signedInTheTabListsTheFollowedCooksNotes() {
        followingCook("13800000201")
        val follow = followTab()
        waitUntil("the followed cook's notes") { notes(follow).isNotEmpty() }
        // Every note shown belongs to 10001; toSet collapses the repeats so several notes still
        // give one id.
        assertEquals(setOf("10001"), notes(follow).map { it.data.user.id }.toSet())
        // ll_login is the signed-out prompt; signed in it must not be shown.
        assertFalse(follow.requireView().findViewById<View>(R.id.ll_login).isShown)
        // The note's index in the filtered list is mapped back to its adapter position, because
        // the top row sits at position 0.
        assertTrue(hasRoom(viewInRow(follow, follow.adapter.data.indexOf(notes(follow).first()), R.id.tv_content)))
    }

    @Test
    fun topRowOpensWriteNoteMessagesPlazaAndLeaderboard() {
        followingCook("13800000202")
        val follow = followTab()
        val home = shadowOf(follow.requireActivity())
        // These three entries start activities; "笔记广场" opens a child fragment instead and is
        // checked after the loop.
        listOf("写笔记" to CreateNoteActivity::class.java, "消息" to NotificationActivity::class.java, "排行榜" to LeaderActivity::class.java)
            .forEach { (name, screen) ->
                topEntry(follow, name).performClick()
                // Lets the click's posted work run before the started intent is read.
                ShadowLooper.idleMainLooper()
                // The entry name is the assertion message, so a failure says which entry opened
                // the wrong screen.
                assertEquals(name, screen.name, home.nextStartedActivity?.component?.className)
            }
        topEntry(follow, "笔记广场").performClick()
        waitUntil("the note plaza") { follow.childFragmentManager.fragments.any { it is PlazaDialogFragmentFragment } }
    }

    @Test
    fun newMessagesTurnBackToMessagesOnceOpened() {
        StubServer.login("13800000210") // a new user: the seed's notices are unread
        val follow = followTab()
        // back on home from another bottom tab, the app asks for the unread count
        val bar = follow.requireActivity().findViewById<BottomBar>(R.id.bottomBar)
        // Tab 1 then tab 0 leaves home and comes back, which triggers the unread request.
        listOf(1, 0).forEach { bar.getTabAt(it).performClick(); ShadowLooper.idleMainLooper() }
        // A lambda, so every call rereads row 0 through viewInRow instead of keeping a stale view.
        val texts = { AppLauncher.screenText(viewInRow(follow, 0, R.id.rootView)) }
        waitUntil("新消息") { "新消息" in texts() }
        topEntry(follow, "新消息").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(NotificationActivity::class.java.name, shadowOf(follow.requireActivity()).nextStartedActivity?.component?.className)
        // Here in tests whole list items, so "消息" must be an exact text and does not match "新消息".
        waitUntil("消息") { "消息" in texts() && "新消息" !in texts() }
    }

    @Test
    fun goFindOpensUserRecommendationsWhenFollowingNobody() {
        // Signed in without followingCook, so this user follows nobody and the top row offers
        // tv_go_find.
        StubServer.login("13800000203")
        val follow = followTab()
        waitUntil("the top row") { follow.adapter.data.firstOrNull() is FollowTopNode }
        val goFind = viewInRow(follow, 0, R.id.tv_go_find)
        assertTrue(hasRoom(goFind))
        goFind.performClick()
        assertEquals(SearchUserRecommendActivity::class.java.name, shadowOf(follow.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun aNoteSharesFromTheFollowListAndFromARecipesNotes() {
        followingCook("13800000204")
        val follow = followTab()
        waitUntil("the followed cook's notes") { notes(follow).isNotEmpty() }
        // Taps the share button of the first note row, found by its adapter position.
        viewInRow(follow, follow.adapter.data.indexOf(notes(follow).first()), R.id.iv_share).performClick()
        ShadowLooper.idleMainLooper()
        // The share sheet is a dialog fragment tagged "share" in the follow fragment's own child
        // manager.
        assertTrue(follow.childFragmentManager.findFragmentByTag("share") is ShareDialogFragment)

        // The second half checks the same share path in the notes of recipe 100005, opened through
        // openComments.
        val dialog = openComments("100005")
        waitUntil("the recipe's notes") { dialog.adapter.data.any { it is ParentNoteNode } }
        // The clickInRow overload taking the dialog taps the shared button of its first
        // ParentNoteNode row.
        clickInRow(dialog, { it is ParentNoteNode }, R.id.tvRcNParentShared)
        assertTrue(dialog.childFragmentManager.findFragmentByTag("share") is ShareDialogFragment)
    }

    @Test
    fun plazaCardsShowTheirTextAndAuthor() {
        followingCook("13800000205")
        val follow = followTab()
        topEntry(follow, "笔记广场").performClick()
        var plaza: PlazaNotesFragment? = null
        waitUntil("the plaza's notes") {
            // The notes list sits two managers deep: PlazaDialogFragmentFragment in the follow
            // fragment, PlazaNotesFragment in that one.
            plaza = follow.childFragmentManager.fragments.filterIsInstance<PlazaDialogFragmentFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<PlazaNotesFragment>()?.firstOrNull()
            // The wait ends once any card bound in the list shows a non-blank author name.
            plaza?.recyclerView?.findViewById<TextView>(R.id.name_text)?.text?.isNotBlank() == true
        }
        val list = plaza!!.recyclerView
        // Uses the same condition as the wait, so a matching card exists; it checks that card's
        // name and description.
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name_text)?.text?.isNotBlank() == true }
        listOf(R.id.name_text, R.id.note_des_content).forEach { id ->
            val text = card.findViewById<TextView>(id)
            assertTrue(text.text.isNotBlank() && hasRoom(text))
        }
    }

    @Test
    fun aFollowedCooksAvatarAndNameOpenTheirProfile() {
        followingCook("13800000206")
        val follow = followTab()
        waitUntil("the followed cook's note") { follow.adapter.data.any(cooksNote) }
        val home = shadowOf(follow.requireActivity())
        listOf(R.id.ec_user_icon, R.id.tv_user_name).forEach { id ->
            tap(follow, cooksNote, id)
            // Reading the intent removes it from the queue, so the second pass sees only the name
            // tap's intent.
            val profile = home.nextStartedActivity
            assertEquals(ProfileActivity::class.java.name, profile?.component?.className)
            // The profile intent carries the cook's user id in the "id" extra.
            assertEquals("10001", profile.getStringExtra("id"))
        }
    }

    @Test
    fun likingANoteFromTheFollowListReachesTheServer() {
        followingCook("13800000207")
        val follow = followTab()
        waitUntil("the followed cook's note") { follow.adapter.data.any(cooksNote) }
        // cv_support is the like button in the cook's note row.
        tap(follow, cooksNote, R.id.cv_support)
        // the node changes only once the server has counted the like
        waitUntil("the like") { notes(follow).first(cooksNote).data.let { it.diggedByReqUser && it.nDiggs == 1 } }
    }

    @Test
    fun aNotesRecipeNameOpensTheRecipe() {
        followingCook("13800000208")
        val follow = followTab()
        waitUntil("the followed cook's note") { follow.adapter.data.any(cooksNote) }
        // tv_did_cook_tips is the note's recipe name.
        tap(follow, cooksNote, R.id.tv_did_cook_tips)
        assertEquals(RecipeVideoActivity::class.java.name, shadowOf(follow.requireActivity()).nextStartedActivity?.component?.className)
    }

    @Test
    fun ownNoteDeletesFromTheFollowList() {
        // A fresh user who writes the note, so it is the user's own and shows a delete button.
        val sk = StubServer.login("13800000209")
        // Creates the note on the stub server and takes its id from the JSON reply: a reply
        // holding "note": {"id": 7 gives "7". The !! fails the test if the reply has no such id.
        val note = Regex("\"note\": *\\{\"id\": *(\\d+)").find(StubServer.post("note/create.json", "sk=$sk&recipe_id=100001&ident=&text=mine&mark_time="))!!.groupValues[1]
        val follow = followTab()
        waitUntil("the own note") { notes(follow).any { it.data.id == note } }
        tap(follow, { it is ParentNoteNode && it.data.id == note }, R.id.tv_delete_note)
        // The first choice of DeleteNoteDialog is the delete answer, per confirm's contract.
        confirm<DeleteNoteDialog>(follow)
        // the row goes only once the server has deleted the note
        waitUntil("the note deleted") { notes(follow).none { it.data.id == note } }
    }
}
