/*
 * Robolectric tests for the leaderboard. Each test starts the screen through
 * LcIntentUtils.openLeaderboard, takes the intent the app recorded, and builds LeaderActivity from
 * it. It then waits for LeaderBoardViewModel's pageState to become PageData.Success and checks the
 * rows: each bar's ratio, the row order, and the medal. Each digg is posted straight to StubServer
 * so the ranking has known data. One test restarts the server, which clears whatever earlier tests
 * in this class posted.
 */
package com.selrolix.dalsaren.prime

import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ui.state.compose.PageData
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.leaderboard.LeaderActivity
import com.selrolix.dalsaren.ui.leaderboard.LeaderBoardViewModel
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.util.LcIntentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun leaderboardListsTheDiggRanking() {
        // login returns the session key, and the posts and direct URL reads below use it.
        val sk = StubServer.login("13800000003")
        // One digg for note 5002's author: the top score is not zero.
        StubServer.post("note/create_digg.json", "note_id=5002&sk=$sk")
        val app = RuntimeEnvironment.getApplication()
        // openLeaderboard only starts an intent; Robolectric records it, and the next line takes
        // it to build the activity.
        LcIntentUtils.openLeaderboard(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(LeaderActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[LeaderBoardViewModel::class.java]
        assertTrue(waitFor { viewModel.pageState.value.state is PageData.Success<*> })
        @Suppress("UNCHECKED_CAST")
        val rows = (viewModel.pageState.value.state as PageData.Success<List<LeaderBoardItem>>).t
        // The server's first place leads with the full bar; second and third keep their floors.
        val ranking = java.net.URL("http://127.0.0.1:${StubServer.port}/note/user_received_diggs_ranking.json?sk=$sk").readText()
        // The regex captures the id of the first "user" object in the JSON text, which is the
        // first entry in the server's order; it relies on "id" being the user object's first key.
        val top = Regex("\"user\": *\\{\"id\": *\"(\\w+)\"").find(ranking)!!.groupValues[1]
        val first = rows[0] as LeaderBoardItem.RankingItem
        assertEquals(top, first.id)
        // First place always gets the full bar, exactly 1.0.
        assertEquals(1.0f, first.ratio)
        // Second and third are only checked against lower bounds, since their real ratios depend
        // on the digg counts.
        assertTrue((rows[1] as LeaderBoardItem.RankingItem).ratio >= 0.75f)
        assertTrue((rows[2] as LeaderBoardItem.RankingItem).ratio >= 0.5f)
        // After the top three: the "more" row, the user's own row, a line, then the rest.
        val own = rows.filterIsInstance<LeaderBoardItem.RankingItem>().single { it.isUser }
        // The "more" row carries the same id as the user's own row.
        assertEquals(own.id, rows.filterIsInstance<LeaderBoardItem.RankingItemMore>().single().id)
        // At least one RankingItemList row must follow.
        assertTrue(rows.any { it is LeaderBoardItem.RankingItemList })
    }

    @Test
    fun theSystemBarsWearTheOtherScreensColour() {
        val app = RuntimeEnvironment.getApplication()
        LcIntentUtils.openLeaderboard(app)
        val leader = Robolectric.buildActivity(LeaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        assertEquals(settings.window.statusBarColor, leader.window.statusBarColor)
        assertEquals(settings.window.navigationBarColor, leader.window.navigationBarColor)
    }

    @Test
    fun aLeaderWithoutDiggsKeepsTheBarsFloors() {
        // A fresh server: nobody has received a digg, so the leader's score is zero.
        StubServer.stop(); StubServer.start()
        StubServer.login("13800000006")
        val app = RuntimeEnvironment.getApplication()
        LcIntentUtils.openLeaderboard(app)
        val activity = Robolectric.buildActivity(LeaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(activity)[LeaderBoardViewModel::class.java]
        assertTrue(waitFor { viewModel.pageState.value.state is PageData.Success<*> })
        @Suppress("UNCHECKED_CAST")
        val rows = (viewModel.pageState.value.state as PageData.Success<List<LeaderBoardItem>>).t
        // With every score zero, the top three ratios must equal the floors exactly: 1.0, 0.75,
        // 0.5.
        assertEquals(listOf(1.0f, 0.75f, 0.5f), rows.take(3).map { (it as LeaderBoardItem.RankingItem).ratio })
    }

    @Test
    fun firstPlaceWearsTheGoldMedal() {
        // The first login's key is kept only to digg the note; the second login's key is the
        // note's author.
        val other = StubServer.login("13800000004")
        val sk = StubServer.login("13800000005")
        // The user's own note, digged by two users: the most diggs of all.
        val note = Regex("\"note\": *\\{\"id\": *(\\d+)").find(StubServer.post("note/create.json", "sk=$sk&recipe_id=100001&ident=&text=t&mark_time="))!!.groupValues[1]
        // Both keys digg the same note, giving its author two diggs.
        for (s in listOf(sk, other)) StubServer.post("note/create_digg.json", "note_id=$note&sk=$s")
        val app = RuntimeEnvironment.getApplication()
        LcIntentUtils.openLeaderboard(app)
        val activity = Robolectric.buildActivity(LeaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(activity)[LeaderBoardViewModel::class.java]
        assertTrue(waitFor { viewModel.pageState.value.state is PageData.Success<*> })
        @Suppress("UNCHECKED_CAST")
        val rows = (viewModel.pageState.value.state as PageData.Success<List<LeaderBoardItem>>).t
        // The user's own row, after the "more" row, wears first place's medal.
        val own = rows[rows.indexOfFirst { it is LeaderBoardItem.RankingItemMore } + 1] as LeaderBoardItem.RankingItem
        assertEquals(R.drawable.bg_border_leaderboard1, own.rankRes)
    }
}
