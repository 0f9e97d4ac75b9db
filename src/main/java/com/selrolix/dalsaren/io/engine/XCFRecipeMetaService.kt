/*
 * Declares a Retrofit interface for notes, note and recipe comments, diggs, reports and the users
 * who digged a note. Paged reads name the JSON keys to unwrap through InnerContentKeys and return
 * them as a Pair whose component order follows the key order, so the cursor comes first in some
 * methods and second in others. Suspend methods run the request when called, while methods
 * returning Call send nothing until the caller executes or enqueues it. Writes post form-encoded
 * fields, and most of them hand back the raw ResponseBody rather than a parsed model.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.data.NoteCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.NoteDetailConnectNew
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 食谱下多个信息
 */
interface XCFRecipeMetaService {

    /**
     * The keys are cursor then notes, so the Pair puts Cursor first; the hot, follow-plaza and
     * plaza feeds below list notes first and return the list first, and a type argument order that
     * does not follow the key order breaks the pairing.
     */
    @InnerContentKeys(keys = ["cursor", "notes"])
    @GET("note/created_by_user.json")
    suspend fun getPagedUserNotes(@Query("user_id") userId: String, @Query("cursor") cursor: String): Pair<Cursor, List<RecipeCommentNodeData>>

    @InnerContentKeys(keys = ["notes", "cursor"])
    @GET("note/paged_hot.json")
    suspend fun getPagedHotNotes(@Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<RecipeCommentNodeData>, Cursor>

    @InnerContentKeys(keys = ["notes", "cursor"])
    @GET("note/follow_plaza.json")
    suspend fun getPagedFollowPlaza(@Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<RecipeCommentNodeData>, Cursor>

    /**
     * n_diggs and type_filter are nullable, and Retrofit leaves a null query parameter out of the
     * URL, so passing null drops that filter from the request entirely.
     */
    @InnerContentKeys(keys = ["notes", "cursor"])
    @GET("note/plaza.json")
    suspend fun getPagedPlazaNotes(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("n_diggs") nDiggs: Int?, @Query("type_filter") filter: String?): Pair<List<RecipeCommentNodeData>, Cursor>

    @GET("note/page_detail.json")
    suspend fun getNoteDetail(@Query("note_id") noteId: String): NoteDetailConnectNew



    /**
     * This uses the same endpoint and keys as getPagedPlazaNotes, but parses into DraroDor and
     * returns a Call. Nothing is sent until the caller executes or enqueues it.
     */
    @InnerContentKeys(keys = ["notes", "cursor"])
    @GET("note/plaza.json")
    fun getPagedPlazaRecipeNotes(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("n_diggs") nDiggs: Int?, @Query("type_filter") filter: String?): Call<Pair<List<DraroDor>, Cursor>>

    /**
     * Uses the same endpoint and key order as getPagedUserNotes but adds an optional recipe_id,
     * which is left out of the query when null, and parses the notes into DraroDor behind a lazy
     * Call.
     */
    @InnerContentKeys(keys = ["cursor", "notes"])
    @GET("note/created_by_user.json")
    fun getPagedUserRecipeNotes(@Query("user_id") userId: String, @Query("cursor") cursor: String, @Query("recipe_id") recipeId: String?): Call<Pair<Cursor, List<DraroDor>>>

    /**
     * This is the suspend form of getPagedUserRecipeNotes. Kotlin callers can skip recipe_id
     * because it defaults to null, and it then stays out of the query.
     */
    @InnerContentKeys(keys = ["cursor", "notes"])
    @GET("note/created_by_user.json")
    suspend fun getPagedUserNotesLc(@Query("user_id") userId: String, @Query("cursor") cursor: String, @Query("recipe_id") recipeId: String? = null): Pair<Cursor, List<DraroDor>>

    /**
     * The argument is posted as the note_id form field, and the reply is returned unparsed as
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("note/create_digg.json")
    fun createNoteDigg(@Field("note_id") recipeId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("note/cancel_digg.json")
    fun cancelNoteDigg(@Field("note_id") noteId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("note/delete.json")
    fun deleteNote(@Field("note_id") noteId: String): Call<ResponseBody>


    /**
     * The recipe id is sent as target_id, and parent_comment_id selects the comment whose replies
     * are paged.
     */
    @InnerContentKeys(keys = ["cursor", "comments"])
    @GET("recipe_comment/paged_child_comments.json")
    suspend fun getPagedChildComments(
        @Query("target_id") recipeId: String,
        @Query("cursor") cursor: String,
        @Query("parent_comment_id") commentId: String,
        @Query("size") size: Int
    ): Pair<Cursor, List<RecipeCommentData>>

    @InnerContentKeys(keys = ["cursor", "comments"])
    @GET("note_comment/paged_comments_v3.json")
    suspend fun getPagedNoteComments(
        @Query("note_id") recipeId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int
    ): Pair<Cursor, List<NoteCommentData>>

    /**
     * Retrofit skips null form fields, so a null parent_comment_id or mention_comment_id is not
     * posted at all and the request can carry just target_id and text. The created comment is read
     * from the comment key.
     */
    @InnerContentKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("recipe_comment/create_v2.json")
    fun createRecipeComment(
        @Field("target_id") recipeId: String,
        @Field("parent_comment_id") parentCommentId: String?,
        @Field("mention_comment_id") mentionCommentId: String?,
        @Field("text") text: String
    ): Call<RecipeCommentData>

    /**
     * Takes the same four fields as createRecipeComment, with the same null handling, but posts to
     * the child-comment endpoint.
     */
    @InnerContentKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("recipe_comment/create_child.json")
    fun createChildRecipeComment(
        @Field("target_id") recipeId: String,
        @Field("parent_comment_id") parentCommentId: String?,
        @Field("mention_comment_id") mentionCommentId: String?,
        @Field("text") text: String
    ): Call<RecipeCommentData>

    /**
     * Unlike the recipe comment creators, at_comment_id is non-null here and is always sent. The
     * call suspends until the new comment has been parsed.
     */
    @InnerContentKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("note_comment/create_v3.json")
    suspend fun createNoteComment(
        @Field("note_id") noteId: String,
        @Field("at_comment_id") parentCommentId: String,
        @Field("text") text: String
    ): NoteCommentData

    @InnerContentKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("note_comment/delete_v3.json")
    fun deleteNoteComment(@Field("note_comment_id") recipeCommentId: String): Call<ResponseBody>


    @FormUrlEncoded
    @POST("recipe_comment/create_digg.json")
    fun createRecipeCommentDigg(@Field("recipe_comment_id") recipeCommentId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("recipe_comment/delete.json")
    fun deleteRecipeComment(@Field("recipe_comment_id") recipeCommentId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("recipe_comment/cancel_digg.json")
    fun cancelRecipeCommentDigg(@Field("recipe_comment_id") recipeCommentId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("note_comment/create_digg.json")
    fun createNoteCommentDigg(@Field("note_comment_id") recipeCommentId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("note_comment/cancel_digg.json")
    fun cancelNoteCommentDigg(@Field("note_comment_id") recipeCommentId: String): Call<ResponseBody>

    /**
     * All three parameters are non-null strings, so every report posts id, resource_type and
     * reason together.
     */
    @FormUrlEncoded
    @POST("report.json")
    fun reportResource(@Field("id") resourceId: String, @Field("resource_type") resourceType: String, @Field("reason") reason: String): Call<ResponseBody>


    /**
     * A null cursor drops the cursor parameter from the query. size defaults to 15 for Kotlin
     * callers and is always sent.
     */
    @InnerContentKeys(keys = ["users", "cursor"])
    @GET("note/digged_users.json")
    fun getPagedDiggedUsers(@Query("note_id") noteId: String, @Query("cursor") cursor: String?, @Query("size") size: Int = 15): Call<Pair<List<User>, Cursor>>

}
