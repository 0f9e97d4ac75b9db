/*
 * A singleton repository reaches recipe endpoints through one Retrofit service and caches recipes
 * to the local database. Callback-based calls become cold RxJava Observables; one of these is also
 * exposed as a Flow. In those callbacks an HTTP error from createException goes to onError, a
 * non-null body is emitted with onNext, and a null body ends the stream with onComplete. Suspend
 * calls await the service, turn any throwable into an HttpState, then fold it to a default value
 * or return it. Local writes run on asyncTaskScheduler and post UpdateProfileDataEvent codes
 * through RxBus so profile screens can refresh.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.createException
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx.createException
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.Quintuple
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFRecipeService
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DbRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.RecipeHistory
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.persistence.sqlitedb.recipeDataBase
import com.selrolix.dalsaren.ui.main.profile.data.DateData
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.asyncTaskScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecipeRepository: XCFApiRepository() {

    /**
     * The service is built once from the inherited retrofit instance, and every network method
     * here goes through it.
     */
    private val recipeService:XCFRecipeService = retrofit.create(XCFRecipeService::class.java)

    companion object {
        // Created eagerly when the class initialises, so getInstance returns this same object on
        // every call.
        private val INSTANCE = RecipeRepository()
        fun getInstance(): RecipeRepository {
            return INSTANCE
        }
    }

    /**
     * True creates the collection and false deletes it. The awaited result is discarded, so
     * completing without a throw counts as success. On failure, autoHandleError runs first, and
     * the fold lambda then supplies false.
     */
    suspend fun setCollect(id: String, setCollected: Boolean): Boolean {
        val state: HttpState<Boolean> = try {
            if (setCollected) {
                recipeService.createRecipeCollection(id).await()
            } else {
                recipeService.deleteRecipeCollection(id).await()
            }
            HttpState.Success(true)
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError().foldSuspend { false }
    }

    /**
     * Passes straight through to the service, with 30 items per page unless the caller gives
     * another limit.
     */
    suspend fun getRecipeCommentPage(
        recipeId: String,
        cursor: String,
        limit: Int = 30
    ): Pair<List<RecipeCommentNodeData>, Cursor> {
        return recipeService.getPagedRecipeNotesAndComments(recipeId, cursor, limit)
    }

    /**
     * The Observable is cold, so each subscription enqueues its own detail request. A successful
     * body is emitted with onNext, but onComplete is not signalled afterwards.
     */
    fun getRecipeDetail(id: String): Observable<Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>> {
        return Observable.create { e ->
            recipeService.getRecipeDetail(id).enqueue(object :
                Callback<Quintuple<ApiRecipe,RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>> {
                override fun onResponse(
                    call: Call<Quintuple<ApiRecipe,RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>>,
                    response: Response<Quintuple<ApiRecipe,RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>>
                ) {
                    // The error check comes before the body is read, so an HTTP error response
                    // always ends in onError and nothing is emitted.
                    response.createException()?.let {
                        e.onError(it)
                        return
                    }

                    // A null body emits no item and only completes the stream.
                    response.body()?.let {
                        e.onNext(it)
                    } ?: e.onComplete()
                }

                override fun onFailure(call: Call<Quintuple<ApiRecipe,RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>>, t:
                Throwable) {
                    e.onError(t)
                }
            })
        }
    }

    /**
     * Uses the same callback-to-Observable bridge as getRecipeDetail, converted with asFlow. The
     * flow completes without a value only on the null-body path, and an HTTP or network error is
     * thrown into the collector.
     */
    fun getRecipeTags(): Flow<List<RecipeTag>> {
        return Observable.create<List<RecipeTag>> {
                e ->
            recipeService.getRecipeCategoryTree().enqueue(object : Callback<List<RecipeTag>> {
                override fun onResponse(call: Call<List<RecipeTag>>, response: Response<List<RecipeTag>>) {
                    response.createException()?.let {
                        e.onError(it)
                        return
                    }

                    response.body()?.let {
                        e.onNext(it)
                    } ?: e.onComplete()
                }

                override fun onFailure(call: Call<List<RecipeTag>>, t: Throwable) {
                    e.onError(t)
                }
            })

        }.asFlow()
    }

    fun getRecipeFavStatus(recipeId: String): Observable<Boolean> {
        // The login check runs when this method is called, not when the Observable is subscribed.
        if (!LCConstants.isLogin()){
            // Observable.error takes a supplier here, so the debug log and the LoginThrowable are
            // produced on each subscription.
            return Observable.error<Boolean> {
                LCLogger.logDebug("RecipeRepository","getRecipeFavStatus-- user is offline")
                LoginThrowable("user is offline")
            }
        }

        return Observable.create {
                e ->
            recipeService.isRecipeCollected(recipeId).enqueue(object : Callback<Boolean> {
                override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                    response.createException()?.let {
                        e.onError(it)
                        return
                    }

                    response.body()?.let {
                        e.onNext(it)
                    } ?: e.onComplete()
                }

                override fun onFailure(call: Call<Boolean>, t: Throwable) {
                    e.onError(t)
                }
            })
        }
    }

    /**
     * No autoHandleError and no fold are applied, so the caller receives the HttpState and handles
     * the failure case itself.
     */
    suspend fun getRecipe(recipeId: String): HttpState<ApiRecipe> {
        return try {
            HttpState.Success(recipeService.getRecipe(recipeId).await())
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    /**
     * One page of the discovery sheet: recipes recommended for [recipeId], or the hot recipes when
     * it is null; the next cursor comes back as a String (empty on the last page).
     */
    suspend fun discoveryRecipes(recipeId: String?, cursor: String?, size: Int): Pair<List<Recipe>, String?> {
        // A null recipeId selects the hot list, and any other value selects recommendations for
        // that recipe. A null cursor is sent as an empty string to either endpoint.
        val (recipes, next) = if (recipeId == null) recipeService.getPagedHotRecipes(cursor.orEmpty(), size)
        else recipeService.getPagedRecommend(recipeId, cursor.orEmpty(), size)
        // Each item is converted with toRecipe. The Cursor's nextCursor is returned unchanged and
        // may be null.
        return Pair(recipes.map { it.toRecipe() }, next.nextCursor)
    }

    /**
     * One page of the user's collected recipes. maxPageSize goes to the request as cooking_type (the collect
     * filter); the next cursor comes back as a String.
     */
    fun getCollectedRecipes(
        cursor: String?,
        size: Int,
        maxPageSize: Int = 0
    ): Observable<Pair<List<ApiRecipe>, String>> {
        // A null cursor is sent as an empty string. The response's Cursor is reduced to its
        // nextCursor, and a null nextCursor becomes an empty string.
        return Observable.create { e ->
            recipeService.getPagedCollectedRecipes(cursor ?: "", size, maxPageSize)
                .enqueue(object : Callback<Pair<List<ApiRecipe>, Cursor>> {
                    override fun onResponse(
                        call: Call<Pair<List<ApiRecipe>, Cursor>>,
                        response: Response<Pair<List<ApiRecipe>, Cursor>>
                    ) {
                        response.createException()?.let {
                            e.onError(it)
                            return
                        }

                        response.body()?.let {
                            e.onNext(Pair(it.first, it.second.nextCursor ?: ""))
                        } ?: e.onComplete()
                    }

                    override fun onFailure(call: Call<Pair<List<ApiRecipe>, Cursor>>, t: Throwable) {
                        e.onError(t)
                    }
                })
        }
    }

    suspend fun isNoteCollected(recipeId: String): Boolean {
        val state: HttpState<Boolean> = try {
            // Unlike setCollect, no autoHandleError is applied here, so a failure is silent.
            HttpState.Success(recipeService.checkRecipeCollected(recipeId))
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // A failed request yields null from getOrNull and therefore false, which the caller cannot
        // tell apart from "not collected".
        return state.getOrNull() ?: false
    }

    fun getAuthorRecipes(
        cursor: String,
        uid: String
    ): Observable<Pair<List<ApiRecipe>, String>> {
        // The page size is fixed at 500. The service pair has the cursor first and the list
        // second, and the mapper swaps them into (list, cursor), turning a null nextCursor into an
        // empty string.
        return recipeService.getPagedAuthorRecipes(cursor, 500, uid)
            .toObservable {
                Pair(
                    it.second,
                    it.first.nextCursor ?: ""
                )
            }
    }

    suspend fun getDateList(): List<DateData> {
        return recipeService.getAllowMarkedDates()
    }

    /**
     * This enqueues createRecipeCollection. On a non-null body it posts UpdateProfileDataEvent(2)
     * before emitting true, so bus subscribers are notified before this stream's subscriber.
     */
    fun cancelNoteCollect(recipeId: String): Observable<Boolean> {
        return Observable.create { e ->
            recipeService.createRecipeCollection(recipeId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    response.createException()?.let {
                        e.onError(it)
                        return
                    }

                    response.body()?.let {
                        RxBus.getInstance().post(UpdateProfileDataEvent(2))
                        e.onNext(true)
                    } ?: e.onComplete()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    e.onError(t)
                }
            })
        }
    }

    /**
     * Publishes a note on [recipeId]: [idents] are the uploaded images' idents joined by commas
     * (null or empty: no images), [text] the note text, [markTime] the time mark it was made from.
     */
    suspend fun createNote(
        recipeId: String,
        idents: String?,
        text: String,
        markTime: String?
    ): Pair<DraroDor?, String> {
        // An empty idents string is sent as null, so it is treated the same as having no images. A
        // null markTime is sent as an empty string. On success the pair carries the created note
        // and the localized note_success string.
        val state: HttpState<Pair<DraroDor, String>> = try {
            HttpState.Success(
                Pair(
                    recipeService.createNote(
                        text = text,
                        recipeId = recipeId,
                        ident = if (idents.isNullOrEmpty()) null else idents,
                        markTime = markTime.orEmpty()
                    ).await(),
                    AOSPUtils.getString(R.string.note_success)
                )
            )
        } catch (e: Throwable) {
            HttpState.fromThrowable(e)
        }

        // No autoHandleError is applied. A failure returns a null note together with the message
        // taken from exceptionMessage.
        return state.foldSuspend {
            Pair(null, it.exceptionMessage.message)
        }
    }

    /**
     * Same flow as cancelNoteCollect but enqueues deleteRecipeCollection. It posts the same event
     * code 2 on a non-null body.
     */
    fun cancelRecipeCollect(recipeId: String): Observable<Boolean> {
        return Observable.create { e ->
            recipeService.deleteRecipeCollection(recipeId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    response.createException()?.let {
                        e.onError(it)
                        return
                    }

                    response.body()?.let {
                        RxBus.getInstance().post(UpdateProfileDataEvent(2))
                        e.onNext(true)
                    } ?: e.onComplete()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    e.onError(t)
                }
            })
        }
    }

    /**
     * The recipeIds string is passed to the batch delete unchanged. The result is mapped exactly
     * as in setCollect: true on success, false after autoHandleError.
     */
    suspend fun batchCancelCollect(recipeIds: String): Boolean {
        val state: HttpState<Boolean> = try {
            recipeService.deleteRecipeCollections(recipeIds).await()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }

        return state.autoHandleError().foldSuspend { false }
    }

    /**
     * The Recipe's fields are copied positionally into DbRecipe, so their order must match
     * DbRecipe's constructor. The write runs on asyncTaskScheduler, and the returned Disposable
     * lets the caller cancel it.
     */
    fun saveRecipe(recipe: Recipe): Disposable {
        return Observable.create<Int> {
            val r = DbRecipe(
                recipe.id,
                recipe.name,
                recipe.nameAdj,
                recipe.image,
                recipe.vodVideo,
                recipe.vodVideoSquare,
                recipe.desc,
                recipe.score,
                recipe.timeConsumption,
                recipe.difficulty,
                recipe.createTime,
                recipe.tips,
                recipe.steps,
                recipe.ingGroups,
                recipe.url,
                recipe.collected
            )
            // Anything thrown by save inside Observable.create is routed by RxJava to onError,
            // where it is logged.
            recipeDataBase.recipeDao().save(r)
            // The emitted 0 is ignored by the empty onNext consumer.
            it.onNext(0)
            it.onComplete()
        }.subscribeOn(asyncTaskScheduler)
            .subscribe({

            }, {
                LCLogger.logDebug("RecipeRepository", "fail to cacheRecipe:$it")
            }, {

            })
    }

    fun addRecipeToHistory(recipe: Recipe): Disposable {
        return Observable.create<Int> {
            try {
                // A null recipe id is stored as an empty string, together with the current
                // wall-clock time in milliseconds.
                recipeDataBase.recipeHistoryDao()
                    .addRecord(RecipeHistory(recipe.id.orEmpty(), System.currentTimeMillis()))
                it.onNext(0)
            } catch (e: Exception) {
                // After onError, the onComplete call that follows is dropped by the emitter.
                it.onError(e)
            }
            it.onComplete()
        }.subscribeOn(asyncTaskScheduler)
            .subscribe({

            }, {
                LCLogger.logDebug("RecipeRepository", "fail to addRecipeToHistory:$it")
            }, {
                // Because of that, event code 3 is posted only after addRecord succeeds.
                RxBus.getInstance().post(UpdateProfileDataEvent(3))
            })
    }
}
