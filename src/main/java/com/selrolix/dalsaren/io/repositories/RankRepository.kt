/*
 * Fetches ranking data through a RankService created from the repository's retrofit. Rank
 * categories come from a suspending call whose failures are turned into an HttpState, while paged
 * recipe lists come back as an RxJava Observable. A shared instance is kept in the companion
 * object.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.RankService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.category.RankType
import io.reactivex.Observable

class RankRepository : XCFApiRepository() {
    
    private val rankService: RankService = retrofit.create(RankService::class.java)

    // Falls back to an empty list when the request fails.
    suspend fun getRankType(): List<RankType> {
        // Catching Throwable sends any failure of the request or its await into
        // HttpState.fromThrowable instead of throwing it to the caller.
        val state: HttpState<List<RankType>> = try {
            HttpState.Success(rankService.getRankTypes().await())
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrElse { emptyList() }
    }

    /**
     * Each emission pairs a page of recipes with its Cursor, and errors go to the subscriber
     * because they are not mapped to HttpState here.
     */
    fun getRankRecipes(
        type: String,
        page: Int,
        sort: String
    ): Observable<Pair<List<ApiRecipe>, Cursor>> =
        rankService.getPagedRecipes(type, page, sort).toObservable()

    companion object {
        // All callers that use this instance share one RankService.
        val instance: RankRepository = RankRepository()
    }
}
