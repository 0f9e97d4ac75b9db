/*
 * Gson maps a leaderboard response, by its SerializedName keys, into the current user's entry and
 * a ranking list, each entry pairing rank, digg count and user.
 */
package com.selrolix.dalsaren.ui.leaderboard.data

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.use.UserData

data class RankingData(
    @SerializedName("current_user_rank")
    var currentUserRank: Ranking?,
    @SerializedName("ranking")
    var rankings: List<Ranking>?
) {
    data class Ranking(
        @SerializedName("digg_cnt")
        var diggCnt: Int,
        @SerializedName("rank")
        var rank: Int,
        @SerializedName("user")
        var user: UserData?
    )
}
