/*
 * Leaderboard entry that Gson fills from the user, digg_score, rank and digg_cnt keys; equals and
 * hashCode cover all four fields.
 */
package com.selrolix.dalsaren.ui.leaderboard.data

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.use.UserData

class Ranking {
    /**
     * Reading user while unset throws; hashCode and toString always read it, while equals reads it
     * only after the identity, type and three counter checks pass.
     */
    @SerializedName("user")
    lateinit var user: UserData
    @SerializedName("digg_score")
    var diggScore: Int = 0
    @SerializedName("rank")
    var rank: Int = 0
    @SerializedName("digg_cnt")
    var diggCnt: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true



        if (other !is Ranking) return false

        if (diggCnt != other.diggCnt) return false
        if (rank != other.rank) return false
        if (diggScore != other.diggScore) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        var result = diggCnt
        result = 31 * result + rank
        result = 31 * result + diggScore
        // With diggCnt 2, rank 1 and diggScore 0, result is 1953 before this step and 60543 plus
        // the user hash after it.
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString(): String {
        return "Ranking(diggCnt=$diggCnt, rank=$rank, diggScore=$diggScore, user=$user)"
    }
}
