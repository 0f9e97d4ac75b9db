/*
 * Tests the user search and recommended-user screens under Robolectric. Typing shows matching
 * users, Enter moves to the detail list, and a tapped row starts ProfileActivity with the user's
 * id. In forced dark mode, a found user's follow word must contrast with its card. Activities are
 * built directly from intents, and the nav host's fragment is polled for with waitFor.
 * searchViewIn and openFirstRow find the SearchView and the first user row by walking views.
 */
package com.selrolix.dalsaren.searchcollect

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.user.SearchUserDetailFragment
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendFragment
import com.selrolix.dalsaren.ui.search.user.SearchUserResultActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserSearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Depth-first search for the first SearchView under root. A child ViewGroup with none inside
     * makes first() throw, which runCatching turns into null so the search moves on; a root that
     * is neither SearchView nor ViewGroup throws on the cast.
     */
    private fun searchViewIn(root: View): SearchView = (root as? SearchView)
        ?: (0 until (root as ViewGroup).childCount).asSequence()
            .mapNotNull { (root.getChildAt(it) as? ViewGroup)?.let { g -> runCatching { searchViewIn(g) }.getOrNull() } ?: (root.getChildAt(it) as? SearchView) }
            .first()

    /** Taps the first row of the list and returns the profile the screen opens. */
    private fun openFirstRow(list: RecyclerView, activity: android.app.Activity): Intent {
        assertTrue(waitFor { list.childCount > 0 })
        // Picks the first attached child that has an adapter position and whose item view type is
        // 0; the cast throws unless the adapter is a BaseQuickAdapter.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildAdapterPosition(it) >= 0 && (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).getItemViewType(list.getChildAdapterPosition(it)) == 0 }
        row.performClick()
        // The tap is captured as a started intent, not a shown screen, and its component must be
        // ProfileActivity.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        return next
    }

    @Test
    fun searchingUsersListsThemAndOpensAProfile() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(SearchUserResultActivity::class.java,
            Intent(app, SearchUserResultActivity::class.java)).setup().get()
        assertTrue(waitFor { navFragment(activity) is SearchUserResultFragment })
        val typing = navFragment(activity) as SearchUserResultFragment
        val edit = editTextIn(searchViewIn(typing.requireView()))

        // Suggestions while typing
        edit.setText("厨")
        // setText without Enter fills the typing fragment's adapter with suggestions, and the
        // first of them must be 老李的厨房.
        assertTrue(waitFor { typing.adapter?.data?.isNotEmpty() == true })
        assertEquals("老李的厨房", typing.adapter!!.data[0].userData.name)

        // Enter on the same text moves to SearchUserDetailFragment, whose list must then hold that
        // one user only.
        edit.typeAndEnter("厨")
        assertTrue(waitFor { navFragment(activity) is SearchUserDetailFragment })
        val result = navFragment(activity) as SearchUserDetailFragment
        assertTrue(waitFor { result.adapter.data.isNotEmpty() })
        assertEquals(listOf("老李的厨房"), result.adapter.data.map { it.name })

        val profile = openFirstRow(result.requireView().findViewById(R.id.rvSearchUserRecommend), activity)
        // The profile's id travels as a String extra named id.
        assertEquals("10003", profile.getStringExtra("id"))
    }

    @Test
    fun inDarkModeAFoundUsersFollowWordReadsOnItsCard() {
        // The finally block turns forced dark mode back off even if an assertion fails.
        DarkModelUtil.setForceDark(true)
        try {
            val activity = Robolectric.buildActivity(SearchUserResultActivity::class.java,
                Intent(ApplicationProvider.getApplicationContext(), SearchUserResultActivity::class.java)).setup().get()
            assertTrue(waitFor { navFragment(activity) is SearchUserResultFragment })
            editTextIn(searchViewIn(navFragment(activity)!!.requireView())).typeAndEnter("厨")
            assertTrue(waitFor { (navFragment(activity)?.view?.findViewById<RecyclerView>(R.id.rvSearchUserRecommend)?.childCount ?: 0) > 0 })
            val row = navFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvSearchUserRecommend).getChildAt(0)
            // The same luma check as on the recommend screen: card and follow text must differ by
            // more than 100.
            assertTrue(followWordReadsOnItsCard(row))
        } finally {
            DarkModelUtil.setForceDark(false)
        }
    }

    @Test
    fun recommendedUsersShowAndOpenAProfile() {
        // FollowFragment's "go find" opens the recommend screen with this intent.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(SearchUserRecommendActivity::class.java,
            Intent(app, SearchUserRecommendActivity::class.java)).setup().get()
        assertTrue(waitFor { navFragment(activity) is SearchUserRecommendFragment })
        val screen = navFragment(activity) as SearchUserRecommendFragment
        assertTrue(waitFor { screen.adapter.data.isNotEmpty() })
        // All five seeded users come back in a single load.
        assertEquals(5, screen.adapter.data.size) // the seeded users

        val profile = openFirstRow(screen.requireView().findViewById(R.id.rvSearchUserRecommend), activity)
        // The id extra must equal the first data item's numeric id as text, which ties the tapped
        // row to data index 0.
        assertEquals(screen.adapter.data[0].id.toString(), profile.getStringExtra("id"))
    }
}
