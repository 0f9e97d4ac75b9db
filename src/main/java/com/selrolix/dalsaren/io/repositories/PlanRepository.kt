/*
 * Wraps a Retrofit plan service for quiz, plan and task calls. The suspend methods catch every
 * Throwable and turn it into an HttpState. Some return that HttpState as is, and others reduce it
 * to a fallback such as false, null or an empty page. The getters, getPlans and getPlanTasks
 * instead hand back Rx Observables, so their errors reach the subscriber. A shared instance is
 * kept in the companion object.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.ContentModel
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.plan.question.Question
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.Query

class PlanRepository : XCFApiRepository() {
    companion object {
        val instance = PlanRepository()
    }

    /**
     * Built once per repository from the inherited retrofit and used by every call below.
     */
    private val service: PlanService = retrofit.create(PlanService::class.java)

    // Falls back to false when the request fails.
    suspend fun stop(): Boolean {
        val state: HttpState<Boolean> = try {
            // The response body is discarded, so finishing await without throwing is what counts
            // as success.
            service.stop().await()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrElse { false }
    }

    suspend fun postUpdateTaskRecipe(
        @Field("task_id") taskId: String,
        @Field("item_id") itemId: String,
        @Field("recipe_id") recipeId: String
    ): HttpState<PlanService.TaskItem> = try {
        // The service call gives back the TaskItem directly, and any failure is caught below as an
        // HttpState instead of being thrown.
        HttpState.Success(service.updateTaskRecipe(taskId, itemId, recipeId))
    } catch (e: Throwable) {
        val pair = ErrorHttpKtx.parseException(e)
        HttpState.fromThrowable(e)
    }

    // Null when the request fails, otherwise whether the user now has a plan.
    suspend fun postQuiz(resp: String): Boolean? {
        val state: HttpState<ContentModel<PlanService.UserPlanWrapper>> = try {
            HttpState.Success(service.postQuiz(resp).await())
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        // A successful response with a null userPlan gives false, a non-null one gives true, and
        // any failure gives null.
        return if (state is HttpState.Success) state.t.content.userPlan != null else null
    }

    // Falls back to false when the request fails.
    suspend fun join(menuHash: String, version: String): Boolean {
        val state: HttpState<Boolean> = try {
            service.joinPlan(menuHash, version).await()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrElse { false }
    }

    /**
     * The getter runs on each read, so each read builds a new Observable from a new service call.
     */
    val userPlan: Observable<ContentModel<PlanService.UserPlanWrapper>>
        get() = service.getUserPlan().toObservable()

    /**
     * Like userPlan, each read builds a new Observable.
     */
    val questions: Observable<List<Question>>
        get() = service.getQuizQuestions().toObservable()

    // Falls back to an empty list and an empty cursor when the request fails.
    suspend fun getPlansAwait(cursor: String? = null): Pair<List<PlanService.Plan>, String> {
        val state: HttpState<Pair<List<PlanService.Plan>, String>> = try {
            val resp = service.getPlanPaged(cursor = cursor).await()
            // A null nextCursor becomes "", which is the same cursor the failure path returns.
            HttpState.Success(resp.first to (resp.second.nextCursor ?: ""))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.getOrElse { emptyList<PlanService.Plan>() to "" }
    }

    /**
     * Unlike getPlansAwait, this keeps the raw Cursor and passes errors on to the subscriber.
     */
    fun getPlans(cursor: String?): Observable<Pair<List<PlanService.Plan>, Cursor>> {
        return service.getPlanPaged(cursor = cursor).toObservable()
    }

    fun getPlanTasks(cursor: String?, withUpdate: Boolean): Observable<Pair<List<PlanService.PlanTask>, Cursor>> {
        return service.getPlanTask(withUpdate, cursor = cursor).toObservable()
    }

    /**
     * Without an explicit size, each request asks for 10 recipes.
     */
    suspend fun getPagedReplaceable(
        @Query("task_id") taskId: String,
        @Query("item_id") itemId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 10
    ): HttpState<Pair<List<ApiRecipe>, Cursor>> = try {
        HttpState.Success(service.getReplaceableRecipesPaged(taskId, itemId, cursor, size))
    } catch (e: Throwable) {
        val pair = ErrorHttpKtx.parseException(e)
        HttpState.fromThrowable(e)
    }
}
