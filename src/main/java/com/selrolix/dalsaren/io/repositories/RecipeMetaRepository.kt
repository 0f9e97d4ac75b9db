/*
 * Wraps a Retrofit service for recipe and note metadata: reports, comments and replies, paged note
 * and comment lists, diggs and deletions. Each request is exposed either as an RxJava Observable
 * or as a suspend function. Callback-style methods wrap an enqueued Retrofit Call in
 * Observable.create and send ErrorHttpKtx.createException results and transport failures to
 * onError. Suspend methods either return the service result directly, so exceptions reach the
 * caller, or catch every Throwable and wrap it with HttpState.fromThrowable. The only state is the
 * service proxy built at construction, and no method depends on another having run first.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFRecipeMetaService
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.enum_.ReportReasonType
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.anew.data.NoteCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.NoteDetailConnectNew
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import io.reactivex.Observable
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.Query

/**
 * Callers normally go through getInstance, but the constructor stays public, so a separately
 * constructed repository gets its own service proxy.
 */
class RecipeMetaRepository() : XCFApiRepository() {

    companion object {
        /**
         * Created eagerly when the companion object is first initialized, so every getInstance
         * call returns this same object.
         */
        private val instance = RecipeMetaRepository()
        fun getInstance(): RecipeMetaRepository {
            return instance
        }
    }

    /**
     * Built once per instance from the retrofit inherited from XCFApiRepository. Every method
     * below sends its requests through this proxy.
     */
    private val recipeMetaService: XCFRecipeMetaService = retrofit.create(
        XCFRecipeMetaService::class.java
    )

    //举报
    fun reportNote(
        recipeId: String,
        noteId: String,
        reason: Int
    ): Observable<ResponseBody> {
        // Maps the UI's numeric reason to a ReportReasonType value. 0 gives SPAM, 1 gives PIRACY
        // and 2 gives UNCORRELATED; any other value, such as 3 or -1, falls to OTHER.
        var reasonResult = when (reason) {
            0 -> ReportReasonType.SPAM.value
            1 -> ReportReasonType.PIRACY.value
            2 -> ReportReasonType.UNCORRELATED.value
            else -> {
                ReportReasonType.OTHER.value
            }
        }
        // noteId is passed as resourceType as it stands. The built Call is handed to toObservable
        // rather than executed here.
        val call = recipeMetaService.reportResource(
            resourceId = recipeId,
            resourceType = noteId,
            reason = reasonResult,
        )
        // The returned Observable carries the raw ResponseBody, not a parsed result.
        return call.toObservable()
    }

    //举报
    suspend fun report(
        targetId: String,
        reportedId: String,
        type: Int
    ) {
        // Uses the same reason mapping as reportNote, but the request runs inside the coroutine
        // and failures are swallowed, so the caller gets no result telling whether the report went
        // through.
        try {
            val reasonType = when (type) {
                0 -> ReportReasonType.SPAM.value
                1 -> ReportReasonType.PIRACY.value
                2 -> ReportReasonType.UNCORRELATED.value
                else -> {
                    ReportReasonType.OTHER.value
                }
            }
            val call = recipeMetaService.reportResource(
                resourceId = targetId,
                resourceType = reportedId,
                reason = reasonType
            )
            // Suspends until the request finishes. Any exception thrown here is caught by the
            // handler below.
            call.await()
        } catch (error: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops when cancelled; every
            // other exception is only printed.
            if (error is CancellationException) throw error
            error.printStackTrace()
        }
    }

    //评论创建
    fun observeComment(productID: String, parentId: String?, reply: String, refId: String?): Observable<RecipeCommentData>? {
        // RxJava runs this block once per subscription, so each subscriber enqueues its own
        // comment-creation request. A null parentId or refId is passed through to the service
        // unchanged.
        return Observable.create { emitter ->
            recipeMetaService.createRecipeComment(recipeId = productID, parentCommentId = parentId, mentionCommentId = refId, text = reply)
                .enqueue(object : Callback<RecipeCommentData> {
                    override fun onResponse(call: Call<RecipeCommentData>, response: Response<RecipeCommentData>) {
                        // A non-null result means the HTTP response counts as an error, and it is
                        // routed to onError before the body is looked at.
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            emitter.onError(error)
                        } else {
                            // A non-null body is emitted as the single item. A null body ends the
                            // stream with onComplete and no item, so subscribers must handle an
                            // empty result.
                            response.body()?.let {
                                emitter.onNext(it)
                            } ?: kotlin.run {
                                emitter.onComplete()
                            }
                        }
                    }

                    // Transport-level failures, such as a lost connection, arrive here rather than
                    // in onResponse.
                    override fun onFailure(call: Call<RecipeCommentData>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    //回复创建
    fun observeCommentReply(productID: String, parentId: String, reply: String, refId: String?
    ): Observable<RecipeCommentData>? {
        // Follows the same flow as observeComment but calls createChildRecipeComment. Here
        // parentId is non-nullable, so a reply always names its parent.
        return Observable.create { emitter ->
            recipeMetaService.createChildRecipeComment(recipeId = productID, parentCommentId = parentId, mentionCommentId = refId, text = reply)
                .enqueue(object : Callback<RecipeCommentData> {
                    override fun onResponse(call: Call<RecipeCommentData>, response: Response<RecipeCommentData>) {
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            emitter.onError(error)
                        } else {
                            response.body()?.let {
                                emitter.onNext(it)
                            } ?: kotlin.run {
                                emitter.onComplete()
                            }
                        }
                    }

                    override fun onFailure(call: Call<RecipeCommentData>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    //评论创建
    suspend fun postNoteCommentV3(
        @Field("note_id") noteId: String,
        @Field("at_comment_id") replyId: String,
        @Field("text") reply: String,
    ): NoteCommentData?  {
        // Any Throwable from the request is caught and turned into an HttpState by fromThrowable
        // instead of propagating.
        val httpState = try {
            HttpState.Success(recipeMetaService.createNoteComment(noteId, replyId, reply))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // Unlike getPagedUserNotesLc, the state passes through autoHandleError before getOrNull.
        // Callers receive a nullable NoteCommentData and must handle null.
        return httpState.autoHandleError().getOrNull()
    }

    suspend fun getUserNotesPage(
        @Query("user_id") userId: String,
        @Query("cursor") cursor: String
    ): Pair<Cursor, List<RecipeCommentNodeData>> {
        // There is no try/catch here, so any request exception propagates to the calling
        // coroutine. The pair holds the cursor first and the list second.
        return recipeMetaService.getPagedUserNotes(userId, cursor)
    }

    //用户笔记
    suspend fun getPagedUserNotesLc(@Query("user_id") userId: String, @Query("cursor") cursor: String, @Query("recipe_id") recipeId: String?): Pair<Cursor, List<DraroDor>>? {
        // Failures are wrapped as in postNoteCommentV3 but without autoHandleError. recipeId may
        // be null and is forwarded as it is.
        val state = try {
            HttpState.Success(recipeMetaService.getPagedUserNotesLc(userId, cursor, recipeId))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // Only getOrNull's result is returned, so callers see a nullable pair and no error detail.
        return state.getOrNull()
    }

    //用户笔记
    suspend fun getRecipeNotesPage(userId: String, cursor: String): Pair<Cursor, List<DraroDor>> {
        // Calls the same service method as getPagedUserNotesLc but with only two arguments and no
        // error wrapping, so exceptions reach the caller.
        return recipeMetaService.getPagedUserNotesLc(userId, cursor)
    }


    //用户笔记
    fun observePagedRecipeNotes(targetId: String, cursor: String, videoId: String?): Observable<Pair<Cursor, List<DraroDor>>>? {
        // videoId is forwarded as the third argument. Error handling matches observeComment.
        return Observable.create { emitter ->
            recipeMetaService.getPagedUserRecipeNotes(targetId, cursor, videoId)
                .enqueue(object : Callback<Pair<Cursor, List<DraroDor>>> {
                    override fun onResponse(call: Call<Pair<Cursor, List<DraroDor>>>,
                                            response: Response<Pair<Cursor, List<DraroDor>>>
                    ) {
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            emitter.onError(error)
                        } else {
                            // The elvis operator makes a null body complete the stream without
                            // emitting anything.
                            response.body()?.let { emitter.onNext(it) }
                                ?: emitter.onComplete()
                        }
                    }

                    override fun onFailure(call: Call<Pair<Cursor, List<DraroDor>>>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    suspend fun getPagedRecipeChildComments(@Query("target_id") productID: String,
                                      @Query("cursor") cursor: String,
                                      @Query("parent_comment_id") parentId: String, @Query("size") size: Int):
            HttpState<Pair<Cursor, List<RecipeCommentData>>> {
        // The HttpState itself is returned instead of being unwrapped, so callers can tell success
        // from failure. size sets the requested page length.
        return try {
            HttpState.Success(recipeMetaService.getPagedChildComments(productID, cursor, parentId, size))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    //笔记广场笔记
    suspend fun getPagedPlazaNotesNew(@Query("cursor") cursor: String,
                                   @Query("size") size: Int = 15,
                                   @Query("n_diggs") nDiggs: Int?,
                                   @Query("type_filter") typeFilter: String?): Pair<List<RecipeCommentNodeData>, Cursor>? {
        // nDiggs and typeFilter are nullable and passed through by name. The pair order here is
        // list first, cursor second, the reverse of getUserNotesPage.
        val state = try {
            HttpState.Success(recipeMetaService.getPagedPlazaNotes(cursor = cursor, size = size, nDiggs = nDiggs, filter = typeFilter))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
        // Only getOrNull's result reaches the caller, so an error state leaves the caller with no
        // failure detail.
        return state.getOrNull()
    }
    fun observePlazaNotes(
        cursor: String,
        nDiggs: Int? = null,
        typeFilter: String? = null
    ): Observable<Pair<List<DraroDor>, Cursor>>? {
        // The page size is fixed at 30 and cannot be set by callers. Each subscription enqueues a
        // fresh call, so subscribing again requests the same page again.
        return Observable.create { emitter ->
            recipeMetaService.getPagedPlazaRecipeNotes(cursor, 30, nDiggs, typeFilter)
                .enqueue(object : Callback<Pair<List<DraroDor>, Cursor>> {
                    override fun onResponse(call: Call<Pair<List<DraroDor>, Cursor>>, response: Response<Pair<List<DraroDor>, Cursor>>) {
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            emitter.onError(error)
                        } else {
                            // A null body completes without an item, as in
                            // observePagedRecipeNotes.
                            response.body()?.let { emitter.onNext(it) }
                                ?: emitter.onComplete()
                        }
                    }

                    override fun onFailure(call: Call<Pair<List<DraroDor>, Cursor>>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    //笔记评论
    suspend fun getPagedNoteCommentsV3(@Query("note_id") noteId: String,
                                     @Query("cursor") cursor: String,
                                     @Query("size") size: Int):
            HttpState<Pair<Cursor, List<NoteCommentData>>> {
        // Like getPagedRecipeChildComments, this hands back the HttpState so callers can check for
        // success or failure themselves.
        return try {
            HttpState.Success(recipeMetaService.getPagedNoteComments(noteId, cursor, size))
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }
    }

    //笔记热门
    suspend fun getRecipeCommentNodes(@Query("cursor") cursor: String, @Query("size") size: Int = 15):
            Pair<List<RecipeCommentNodeData>, Cursor> {
        // Returns the list first and the cursor second, with size defaulting to 15. There is no
        // error wrapping, so exceptions propagate to the caller.
        return recipeMetaService.getPagedHotNotes(cursor, size)
    }

    //笔记关注广场
    suspend fun getPlazaCommentNodes(@Query("cursor") cursor: String, @Query("size") size: Int = 15): Pair<List<RecipeCommentNodeData>, Cursor> {
        // Has the same shape and error behaviour as getRecipeCommentNodes but calls
        // getPagedFollowPlaza.
        return  recipeMetaService.getPagedFollowPlaza(cursor, size)
    }

    //点赞列表
    fun observeUserList(noteId: String, cursor: String?): Observable<Pair<List<User>, String>>? {
        // The service replies with a Cursor, but this Observable emits only that cursor's
        // nextCursor as a String. A null cursor argument is forwarded to the service.
        return Observable.create { emitter ->
            recipeMetaService.getPagedDiggedUsers(noteId, cursor)
                .enqueue(object : Callback<Pair<List<User>, Cursor>> {
                    override fun onResponse(call: Call<Pair<List<User>, Cursor>>,
                                            response: Response<Pair<List<User>, Cursor>>) {
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            emitter.onError(error)
                        } else {
                            response.body()?.let {
                                // A null nextCursor becomes an empty string, so a page whose
                                // cursor has nextCursor null is emitted as (users, "") and callers
                                // never see a null cursor.
                                emitter.onNext(Pair(it.first, it.second.nextCursor ?: ""))
                            } ?: kotlin.run {
                                emitter.onComplete()
                            }
                        }
                    }

                    override fun onFailure(call: Call<Pair<List<User>, Cursor>>, t: Throwable) {
                        emitter.onError(t)
                    }
                })
        }
    }

    //笔记详情
    suspend fun getNoteDetail(@Query("note_id") noteId: String): NoteDetailConnectNew {
        // There is no error wrapping here; a failed detail request throws into the caller's
        // coroutine.
        return recipeMetaService.getNoteDetail(noteId)
    }

    //点赞
    fun observeLikeNote(noteId: String): Observable<Int>? {
        // Digs a note through createNoteDigg. The response body is never read; a non-null body
        // only yields the constant 0 as a success signal.
        return Observable.create { it ->
            recipeMetaService.createNoteDigg(noteId)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val error = ErrorHttpKtx.createException(response)
                        if (error != null) {
                            it.onError(error)
                        } else {
                            // The inner lambda names its parameter body, so `it` inside still
                            // refers to the emitter from the outer create block.
                            response.body()?.let { body ->
                                it.onNext(0)
                            } ?: kotlin.run {
                                it.onComplete()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        it.onError(t)
                    }
                })
        }
    }

    /**
     * Calls cancelNoteCommentDigg. It emits 0 when the response has a body and completes without
     * an item when the body is null.
     */
    fun observeLike(commentId: String): Observable<Int>? {
        return Observable.create { it ->
            recipeMetaService.cancelNoteCommentDigg(commentId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }

    /** Digs a note comment (the counterpart of [observeLike], which cancels it); emits 0 on success. */
    fun observeNoteCommentDigg(commentId: String): Observable<Int>? {
        return Observable.create { it ->
            recipeMetaService.createNoteCommentDigg(commentId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }


    /**
     * Calls cancelNoteDigg with the given id, which pairs with the createNoteDigg request in
     * observeLikeNote. The 0-or-complete emission is the same.
     */
    fun observeSimpleAction(commentId: String): Observable<Int>? {
        return Observable.create { it ->
            recipeMetaService.cancelNoteDigg(commentId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }

    //移除
    fun observeRemoveNote(noteId: String): Observable<ResponseBody> {
        // Both removal methods convert the service Call with toObservable and emit the raw
        // ResponseBody, unlike the emit-0 methods around them.
        return recipeMetaService.deleteNote(noteId).toObservable()
    }
    //删除评论
    fun observeRemoveNoteBody(commentId: String): Observable<ResponseBody> {
        // Calls deleteRecipeComment, while observeFollow below calls deleteNoteComment.
        return recipeMetaService.deleteRecipeComment(commentId).toObservable()
    }

    /**
     * Sends deleteNoteComment with the given id and emits 0 when the response carries a body.
     */
    fun observeFollow(follow: String): Observable<Int>? {
        return Observable.create { it ->
            recipeMetaService.deleteNoteComment(follow).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }


    //取消喜欢
    fun observeUnfollow(id: String): Observable<Int>? {
        // Sends cancelRecipeCommentDigg, with the same error, emit-0 and completion handling as
        // the other digg methods.
        return Observable.create { it ->
            recipeMetaService.cancelRecipeCommentDigg(id).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }




    /**
     * Sends createRecipeCommentDigg, the counterpart of the cancel request in observeUnfollow, and
     * emits 0 on a non-null body.
     */
    fun observeFollowResult(noteId: String): Observable<Int>? {
        return Observable.create { it ->
            recipeMetaService.createRecipeCommentDigg(noteId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val error = ErrorHttpKtx.createException(response)
                    if (error != null) {
                        it.onError(error)
                    } else {
                        response.body()?.let { body ->
                            it.onNext(0)
                        } ?: kotlin.run {
                            it.onComplete()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    it.onError(t)
                }
            })
        }
    }


}
