/*
 * Builds the leaderboard screen's state. getTime emits a label for the past seven days, and
 * loadLeaderBoard fetches rankings on an IO coroutine and publishes the result through pageState.
 * pageState starts as loading, and each load call replaces it with an error, empty or success
 * state holding a newly built item list. The top three bars are scaled against the leader's score.
 * The current user's row copies the ratio and border of their podium place when they hold one.
 */
package com.selrolix.dalsaren.ui.leaderboard

import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.ui.state.compose.PageData
import com.draberia.dalsaren.common.ui.state.compose.PageState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem
import com.selrolix.dalsaren.ui.leaderboard.data.Ranking
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

class LeaderBoardViewModel : BaseViewModel(){

    /**
     * Emits one string: the date seven calendar days back, then the current date, both formatted
     * as yyyy.MM.dd in the default locale.
     */
    fun getTime(): Flow<String> = flow {
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        var date = Date()
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DATE, -7)
        val begin = sdf.format(cal.time)
        val end = sdf.format(Date(System.currentTimeMillis()))
        emit("$begin - $end")
    }

    private val mutablePageState = MutableStateFlow(PageState.loading())

    val pageState: StateFlow<PageState> = mutablePageState.asStateFlow()

    /**
     * Runs through launchIO and returns the Job, so a caller can cancel or join it.
     */
    fun loadLeaderBoard(): Job = launchIO {
        val itemList = mutableListOf<LeaderBoardItem>()
        val state = UserRepository.getInstance().getReceiverDiggRanking()
        if (state is HttpState.Error) {
            mutablePageState.emit(PageState.error(state.e, state.exceptionMessage))
        } else if (state is HttpState.Success<*>) {
            // The success payload is read as the full ranking list paired with the current user's
            // own entry.
            val (rankingList, my) = state.t as Pair<List<Ranking>, Ranking>
            itemList.clear()
            val self = UserRegistry2.id

            // If either half of the pair is null, the page shows the Empty state instead of a
            // list.
            if (rankingList == null || my == null) {
                mutablePageState.emit(PageState(PageData.Empty()))
            } else {
                if (rankingList.isNotEmpty()) {
                    // gap is the reciprocal of the leader's score, so score * gap is a ratio to
                    // the leader. For example, leader 200 and second 120 gives 0.6. A leader score
                    // of zero or less gives gap 0, so the lower ratios fall to their floors.
                    val gap = if (rankingList[0].diggScore > 0) 1.0 / rankingList[0].diggScore else 0.0
                    // This ratio applies to the user's row when their rank is not 0, 1 or 2. In
                    // that case topRanking stays null and the row gets no border.
                    var topPadding = 0.45F
                    var topRanking: Int?= null

                    //插入第一名
                    itemList.add(LeaderBoardItem.RankingItem(data = rankingList[0], ratio = 1.0F, isUser = rankingList[0].user.id == self, rankRes = R.drawable.bg_border_leaderboard1))
                    if(my.rank == 0) {
                        topPadding = 1.0F
                        topRanking = R.drawable.bg_border_leaderboard1
                    }

                    //插入第二名
                    if(rankingList.size> 1) {
                        if(my.rank == 1) {
                            topPadding = 1.0F
                        }
                        // The floor keeps second place at least 0.75. Using the example above, 0.6
                        // becomes 0.75.
                        val secondPadding = max((rankingList[1].diggScore * gap).toFloat(), 0.75F)
                        itemList.add(LeaderBoardItem.RankingItem(data = rankingList[1], ratio = secondPadding, isUser = rankingList[1].user.id == self, rankRes = R.drawable.bg_border_leaderboard2))
                        if(my.rank == 1) {
                            topRanking = R.drawable.bg_border_leaderboard2
                            topPadding = secondPadding
                        }
                    }

                    //插入第三名
                    if(rankingList.size> 2) {
                        // Third place uses a lower floor of 0.5, so the podium bars stay ordered.
                        val thirdPadding = max((rankingList[2].diggScore * gap).toFloat(), 0.5F)
                        itemList.add(LeaderBoardItem.RankingItem(data = rankingList[2], ratio = thirdPadding, isUser = rankingList[2].user.id == self, rankRes = R.drawable.bg_border_leaderboard3))
                        if(my.rank == 2) {
                            topRanking = R.drawable.bg_border_leaderboard3
                            topPadding = thirdPadding
                        }
                    }

                    //插入排名和查看更多
                    itemList.add(LeaderBoardItem.RankingItemMore(id = my.user.id, isPrime = my.user.isPrime))
                    // The user's row is placed after the "more" entry and before the separator
                    // line.
                    itemList.add(LeaderBoardItem.RankingItem(data = my, ratio = topPadding, isUser = true, rankRes = topRanking))
                    itemList.add(LeaderBoardItem.RankingItemLine())

                    //插入其余名人堂
                    if (rankingList.size > 3) {
                        // Entries from index 3 onward become plain list rows, in the order the
                        // repository returned them.
                        rankingList.subList(3, rankingList.size).forEach {
                            itemList.add(LeaderBoardItem.RankingItemList(data = it))
                        }
                    }
                }
                // An empty rankingList skips every insert above, so this emits success with an
                // empty list.
                mutablePageState.emit(PageState.success(itemList))
            }
        }
    }
}
